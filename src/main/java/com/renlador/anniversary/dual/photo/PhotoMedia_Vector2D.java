/*
 * Mutable 2D float vector. set and add change this instance and return it for chaining, while the
 * static helpers build new vectors.
 */
package com.renlador.anniversary.dual.photo;

public class PhotoMedia_Vector2D {
    private float x, y;

    public PhotoMedia_Vector2D() {

    }

    /**
     * Copies the fields, so later changes to either vector don't affect the other.
     */
    public PhotoMedia_Vector2D(PhotoMedia_Vector2D vector) {
        this.x = vector.x;
        this.y = vector.y;

    }

    public PhotoMedia_Vector2D(float x, float y) {
        this.x = x;
        this.y = y;
    }

    // Setter
    public PhotoMedia_Vector2D set(PhotoMedia_Vector2D vector) {
        this.x = vector.getX();
        this.y = vector.getY();
        return this;
    }

    public PhotoMedia_Vector2D set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public PhotoMedia_Vector2D add(PhotoMedia_Vector2D vector) {
        this.x += vector.getX();
        this.y += vector.getY();
        return this;
    }

    public static PhotoMedia_Vector2D subtract(PhotoMedia_Vector2D v1, PhotoMedia_Vector2D v2) {
        return new PhotoMedia_Vector2D(v1.x - v2.x, v1.y - v2.y);
    }

    // Getter
    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    public float getLength() {
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * A zero vector yields (0,0), which avoids division by zero; (3,4) has length 5 and becomes
     * (0.6,0.8).
     */
    public static PhotoMedia_Vector2D getNormalized(PhotoMedia_Vector2D vector) {
        float magnitude = vector.getLength();
        if (magnitude == 0) {
            return new PhotoMedia_Vector2D();
        } else {
            return new PhotoMedia_Vector2D(vector.x / magnitude, vector.y
                    / magnitude);
        }
    }

    /**
     * For (4,5) and (1,1) the difference is (3,4), so the distance is 5.
     */
    public static float getDistance(PhotoMedia_Vector2D v1, PhotoMedia_Vector2D v2) {
        return PhotoMedia_Vector2D.subtract(v1, v2).getLength();
    }

    /**
     * Returns angleV minus angleU in radians, unwrapped, so the range is (-2π, 2π). For u=(1,0)
     * and v=(0,1) the result is π/2; for u=(0,-1) and v=(-1,0) it is π-(-π/2)=3π/2. Normalizing
     * does not change atan2 results.
     */
    public static float getSignedAngleBetween(PhotoMedia_Vector2D u, PhotoMedia_Vector2D v) {
        u = PhotoMedia_Vector2D.getNormalized(u);
        v = PhotoMedia_Vector2D.getNormalized(v);

        // Now compute the angle.
        double angleU = Math.atan2(u.y, u.x);
        double angleV = Math.atan2(v.y, v.x);

        return (float) (angleV - angleU);
    }

    @Override
    public String toString() {
        // Four decimals, formatted with the default locale.
        return String.format("(%.4f, %.4f)", x, y);
    }
}
