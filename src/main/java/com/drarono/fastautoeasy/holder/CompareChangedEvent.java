package com.drarono.fastautoeasy.holder;

/**
 * Posted after the compare list changes; a Stub, so subscribers of Stub refresh too.
 */
public class CompareChangedEvent extends Stub {
}
