/*
 * Declares an abstract generic class with no members, parameterised by T.
 */
package app.coroutines

abstract class EmptyBase <T>
