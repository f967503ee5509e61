/*
 * Checks two behaviours of the vector helper. The signed angle between two vectors flips sign when
 * the arguments swap. A zero-length vector normalizes to (0,0), and its angle to any vector is 0
 * rather than NaN.
 */
package com.renlador.anniversary.dual.photo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PhotoMedia_Vector2DTest {
    @Test
    public void signedAngleTurnsFromFirstToSecondVector() {
        PhotoMedia_Vector2D right = new PhotoMedia_Vector2D(1, 0), down = new PhotoMedia_Vector2D(0, 2);
        // (1,0) to (0,2) is a quarter turn, so the result is π/2 even though the second vector has
        // length 2.
        assertEquals(Math.PI / 2, PhotoMedia_Vector2D.getSignedAngleBetween(right, down), 1e-6);
        assertEquals(-Math.PI / 2, PhotoMedia_Vector2D.getSignedAngleBetween(down, right), 1e-6);
    }

    @Test
    public void zeroLengthVectorNormalizesToZeroNotNaN() {
        PhotoMedia_Vector2D zero = PhotoMedia_Vector2D.getNormalized(new PhotoMedia_Vector2D());
        assertEquals(0, zero.getX(), 0);
        assertEquals(0, zero.getY(), 0);
        assertEquals(0, PhotoMedia_Vector2D.getSignedAngleBetween(new PhotoMedia_Vector2D(), new PhotoMedia_Vector2D(1, 0)), 0);
    }
}
