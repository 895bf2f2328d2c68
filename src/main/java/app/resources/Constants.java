/*
 * Holds one shared boxed Boolean constant, TRUE.
 */
package app.resources;

public abstract class Constants {
    public static final Boolean TRUE = true;
}
