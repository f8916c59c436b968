// Stand-in for Goety (the numbers of one cast: potency, duration, range, radius, burning, velocity): only what the mod calls.
package com.Polarice3.Goety.common.magic;

/** Plain data. The setters return this so a spell's defaultStats can chain them. */
public class SpellStat {
    private int potency;
    private int duration;
    private int range;
    private double radius;
    private int burning;
    private float velocity;

    public SpellStat(int potency, int duration, int range, double radius, int burning, float velocity) {
        this.potency = potency;
        this.duration = duration;
        this.range = range;
        this.radius = radius;
        this.burning = burning;
        this.velocity = velocity;
    }

    public int getPotency() {
        return potency;
    }

    public SpellStat setPotency(int potency) {
        this.potency = potency;
        return this;
    }

    public void increasePotency(int amount) {
        this.potency += amount;
    }

    public int getDuration() {
        return duration;
    }

    public SpellStat setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public void increaseDuration(int amount) {
        this.duration += amount;
    }

    public int getRange() {
        return range;
    }

    public SpellStat setRange(int range) {
        this.range = range;
        return this;
    }

    public void increaseRange(int amount) {
        this.range += amount;
    }

    public double getRadius() {
        return radius;
    }

    public SpellStat setRadius(double radius) {
        this.radius = radius;
        return this;
    }

    public void increaseRadius(double amount) {
        this.radius += amount;
    }

    public int getBurning() {
        return burning;
    }

    public SpellStat setBurning(int burning) {
        this.burning = burning;
        return this;
    }

    public void increaseBurning(int amount) {
        this.burning += amount;
    }

    public float getVelocity() {
        return velocity;
    }

    public SpellStat setVelocity(float velocity) {
        this.velocity = velocity;
        return this;
    }

    public void increaseVelocity(float amount) {
        this.velocity += amount;
    }
}
