/*
 * Declares a public final class that has no fields or methods.
 */
package mc.ambientocclusion.a;

public final class EmptyMarker {
}
