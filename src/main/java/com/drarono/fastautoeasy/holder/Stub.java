/*
 * Empty public class with no members or behaviour.
 */
package com.drarono.fastautoeasy.holder;

public class Stub { }
