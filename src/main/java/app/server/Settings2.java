/*
 * Plain holder for three strings, key, label and value, with no behavior.
 */
package app.server;

public final class Settings2 {
    public String key;
    public String label;
    public String value;
}
