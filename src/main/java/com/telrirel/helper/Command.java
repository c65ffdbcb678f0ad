/*
 * Single-action interface: implementers do their work in exequte.
 */
package com.telrirel.helper;

public interface Command {
     public void exequte();
}
