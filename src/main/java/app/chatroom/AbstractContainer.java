/*
 * Empty generic abstract type with no members, for subclasses to extend.
 */
package app.chatroom;

public abstract class AbstractContainer<T> {}
