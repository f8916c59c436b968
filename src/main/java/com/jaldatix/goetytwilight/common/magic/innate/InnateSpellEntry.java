package com.jaldatix.goetytwilight.common.magic.innate;

import com.Polarice3.Goety.api.items.magic.IFocus;
import com.Polarice3.Goety.api.magic.ISpell;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * One innate spell of the lich servants: the focus that holds it, an optional staff to cast it
 * through, its pick weight and the stat bonuses added on top of the spell's own stats. Items are
 * kept by id, as typed in the config screen; an id that names no item gives an empty stack.
 */
public class InnateSpellEntry {
    private final String focusId;
    private final String staffId;
    private final int weight;
    private final int potency;
    private final int duration;
    private final int range;
    private final double radius;
    private final int burning;
    private final float velocity;

    /**
     * An empty staff id means no staff.
     */
    public InnateSpellEntry(String focusId, String staffId, int weight, int potency, int duration, int range,
            double radius, int burning, float velocity) {
        this.focusId = focusId;
        this.staffId = staffId;
        this.weight = weight;
        this.potency = potency;
        this.duration = duration;
        this.range = range;
        this.radius = radius;
        this.burning = burning;
        this.velocity = velocity;
    }

    public CompoundTag toNbt() {
        CompoundTag tag = new CompoundTag();
        tag.putString("Focus", focusId);
        tag.putString("Staff", staffId);
        tag.putInt("Weight", weight);
        tag.putInt("Potency", potency);
        tag.putInt("Duration", duration);
        tag.putInt("Range", range);
        tag.putDouble("Radius", radius);
        tag.putInt("Burning", burning);
        tag.putFloat("Velocity", velocity);
        return tag;
    }

    public static InnateSpellEntry fromNbt(CompoundTag tag) {
        return new InnateSpellEntry(tag.getString("Focus"), tag.getString("Staff"), tag.getInt("Weight"),
                tag.getInt("Potency"), tag.getInt("Duration"), tag.getInt("Range"), tag.getDouble("Radius"),
                tag.getInt("Burning"), tag.getFloat("Velocity"));
    }

    private static ItemStack stackOf(String id) {
        ResourceLocation location = ResourceLocation.tryParse(id);
        return location == null ? ItemStack.EMPTY
                : BuiltInRegistries.ITEM.getOptional(location).map(ItemStack::new).orElse(ItemStack.EMPTY);
    }

    /**
     * The spell of the focus, or null when the focus id names no focus.
     */
    @Nullable
    public ISpell getSpell() {
        return getFocusStack().getItem() instanceof IFocus focus ? focus.getSpell() : null;
    }

    public ItemStack getFocusStack() {
        return stackOf(focusId);
    }

    public ItemStack resolveStaff() {
        return stackOf(staffId);
    }

    public String getFocusId() {
        return focusId;
    }

    public String getStaffId() {
        return staffId;
    }

    public int getWeight() {
        return weight;
    }

    public int getPotency() {
        return potency;
    }

    public int getDuration() {
        return duration;
    }

    public int getRange() {
        return range;
    }

    public double getRadius() {
        return radius;
    }

    public int getBurning() {
        return burning;
    }

    public float getVelocity() {
        return velocity;
    }
}
