/*
 * Gives damage redirection one way to reach the owning HighHealthEntity from any proxy.
 */
package net.torrario.titan_mod.customapi;

/**
 * Shared interface for proxy entities that redirect
 * damage to the main HighHealthEntity parent.
 */
public interface IHighHealthProxy {
    HighHealthEntity getHighHealthParent();
}
