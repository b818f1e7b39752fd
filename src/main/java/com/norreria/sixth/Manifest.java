package com.norreria.sixth;

/**
 * Wrapper class that exposes the Manifest attributes.
 */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.norreria.sixth.permission.C2D_MESSAGE";
  }
}
