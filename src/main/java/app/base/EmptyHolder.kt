/*
 * Declares a class with no members, state or behaviour.
 */
package app.base

class EmptyHolder
