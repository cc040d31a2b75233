package com.today.step.lib;

/**
 * Stand-in for the step-counter library's service interface, which no registry serves. The step
 * widget only declares a field of it, so it has no members.
 */
public interface ISportStepInterface {
}
