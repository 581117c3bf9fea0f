/*
 * Abstract base for DiffUtil list-diff callbacks that adds no members, so subclasses implement
 * every comparison.
 */
package com.drarono.fastautoeasy.base.adapter;

import android.support.v7.util.DiffUtil;

public abstract class DefaultDiffCallback<T> extends DiffUtil.Callback {
}
