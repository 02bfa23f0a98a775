/*
 * Activation kinds an ability reports through Ability.activation().
 */
package net.torrario.titan_mod.ability;

public enum AbilityActivation {
    PASSIVE,
    TOGGLE,
    ACTIVE
}
