// Stand-in for Minecraft (an NBT number, read as any numeric type): only what the mod calls.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public byte getAsByte() {
        return getAsNumber().byteValue();
    }

    public short getAsShort() {
        return getAsNumber().shortValue();
    }

    public int getAsInt() {
        return getAsNumber().intValue();
    }

    public float getAsFloat() {
        return getAsNumber().floatValue();
    }

    public double getAsDouble() {
        return getAsNumber().doubleValue();
    }

    public abstract Number getAsNumber();

    @Override
    public String getAsString() {
        // Bare number text, where the game's text form adds a type suffix for bytes, shorts,
        // floats and doubles.
        return getAsNumber().toString();
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((NumericTag) o).getAsNumber().equals(getAsNumber());
    }

    @Override
    public int hashCode() {
        return getAsNumber().hashCode();
    }

    @Override
    public String toString() {
        return getAsString();
    }
}
