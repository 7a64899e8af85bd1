/*
 * Declares an empty class with no fields or methods.
 */
package ai.talbevan.ttcloud.sdk.data;

public class NewsList {
}
