/*
 * Holds one int fixed at construction; it builds nothing itself.
 */
package util;

public final class Builder {
    public final int value;

    public Builder(int value) { this.value = value; }
}
