/*
 * Empty abstract base type with no fields or methods of its own.
 */
package ai.talbevan.ttcloud.sdk.model;

public abstract class CustomEntity {
}
