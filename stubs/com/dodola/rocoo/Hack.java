/*
 * Stand-in for the RocooFix hot-fix marker class. Classes only reference Hack.class so that the
 * hot-fix tool keeps them patchable; it has no members.
 */
package com.dodola.rocoo;

public class Hack {
}
