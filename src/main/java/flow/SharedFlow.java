/*
 * Marker subtype of Flow; distinctUntilChanged returns such flows without wrapping.
 */
package flow;

public interface SharedFlow extends Flow {
}
