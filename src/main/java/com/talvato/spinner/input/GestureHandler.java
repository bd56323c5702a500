/*
 * Turns libGDX gestures into a signed spin amount for the spinner. touchDown and panStop unproject
 * each touch point through the camera into world coordinates and record the screen quadrant where
 * the swipe started and where it ended. fling then takes the larger absolute velocity component,
 * gives it a sign from that quadrant pair, scales it down and passes it to the SwipeSpinnerAction
 * set through setAction. The quadrant pair in touchAreasNumber is the state these callbacks share,
 * so fling depends on the start and end quadrants stored by the earlier calls.
 */
package com.talvato.spinner.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.talvato.spinner.common.Config;

public class GestureHandler extends GestureDetector.GestureAdapter {

    private final String TAG = GestureHandler.class.getName();

    private OrthographicCamera camera;
    /**
     * Reused for every touch; unproject overwrites it in place with world coordinates.
     */
    private Vector3 lastTouchDown;
    private Vector3 lastTouchUp;
    private Vector3 lastVelocity;
    /**
     * x holds the quadrant where the current swipe started and y the quadrant where the last pan
     * stopped, each a number from 1 to 4 stored as a float.
     */
    private Vector2 touchAreasNumber;
    private SwipeSpinnerAction action;
    /**
     * World point where the two quadrant lines cross; together with leftBorder and topBorder it
     * bounds quadrants 1 and 2.
     */
    private Vector2 center;
    private float leftBorder;
    private float topBorder;

    /**
     * Divisor from fling velocity to angular velocity, so a fling of 1300 becomes 10.
     */
    private final int ANGULAR_VELOCITY_COEF = 130;

    public GestureHandler(OrthographicCamera camera) {
        this.camera = camera;
        lastTouchDown = new Vector3();
        lastTouchUp = new Vector3();
        lastVelocity = new Vector3();
        touchAreasNumber = new Vector2();
        center = new Vector2(384, 640);
        leftBorder = 0;
        topBorder = Config.SCREEN_HEIGHT;
    }

    public void setAction(SwipeSpinnerAction action) {
        this.action = action;
    }

    /**
     * A point is on the left when x is from leftBorder to center.x inclusive, and on the right
     * otherwise. It is on the top when y is from center.y to topBorder inclusive, and on the
     * bottom otherwise. For example, (100, 900) gives 1 and (500, 200) gives 4, while a point left
     * of leftBorder counts as right-hand.
     */
    private int resolveArea(float x, float y) {
        int areaNumber;
        if (x >= leftBorder && x <= center.x) {
            if (y <= topBorder && y >= center.y) {
                areaNumber = 1;
            } else {
                areaNumber = 3;
            }
        } else {
            if (y <= topBorder && y >= center.y) {
                areaNumber = 2;
            } else {
                areaNumber = 4;
            }
        }
        Gdx.app.debug(TAG, "coordinate areaNumber=" + areaNumber);
        return areaNumber;
    }

    private float getResultAmount(float amount) {
        /*
            The space is divided into 4 quadrants passing through the center of the screen:

                1|2
                ---
                3|4

            Determine the correspondence of the start and end point of the swipe to one or another quadrant.
            A clockwise swipe, or one that starts and ends in the same quadrant, reverses the speed.
         */
        if ((touchAreasNumber.x == 1 && touchAreasNumber.y == 2) || (touchAreasNumber.x == touchAreasNumber.y)) {
            // Swipes that start and end in the same quadrant are caught by this first branch, so
            // the later branches only ever see two different quadrants.
            return -amount;

        } else if ((touchAreasNumber.x == 2 && touchAreasNumber.y == 1) || (touchAreasNumber.x == touchAreasNumber.y)) {
            return amount;

        } else if ((touchAreasNumber.x == 1 && touchAreasNumber.y == 3) || (touchAreasNumber.x == touchAreasNumber.y)) {
            return amount;

        } else if ((touchAreasNumber.x == 3 && touchAreasNumber.y == 1) || (touchAreasNumber.x == touchAreasNumber.y)) {
            return -amount;

        } else if ((touchAreasNumber.x == 3 && touchAreasNumber.y == 4) || (touchAreasNumber.x == touchAreasNumber.y)) {
            return amount;

        } else if ((touchAreasNumber.x == 4 && touchAreasNumber.y == 3) || (touchAreasNumber.x == touchAreasNumber.y)) {
            return -amount;

        } else if ((touchAreasNumber.x == 4 && touchAreasNumber.y == 2) || (touchAreasNumber.x == touchAreasNumber.y)) {
            return amount;

        } else if ((touchAreasNumber.x == 2 && touchAreasNumber.y == 4) || (touchAreasNumber.x == touchAreasNumber.y)) {
            return -amount;
        }

        // Diagonal pairs such as 1 to 4 or 2 to 3 match no branch and keep the positive sign.
        return amount;
    }

    private float calculateAngularVelocity() {
        // The fling's own sign is dropped; only its strongest axis sets the size. For example,
        // velocity (-1300, 400) with a swipe from quadrant 1 to 2 gives -1300 / 130 = -10.
        return getResultAmount(Math.max(Math.abs(lastVelocity.x), Math.abs(lastVelocity.y))) / ANGULAR_VELOCITY_COEF;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        lastTouchDown.x = x;
        lastTouchDown.y = y;
        camera.unproject(lastTouchDown);

        Gdx.app.debug(TAG, "touchDown: x(" + lastTouchDown.x + ") y(" + lastTouchDown.y + ") pointer(" + pointer + ") button(" + button + ")");

        // Records the start quadrant, which stays in place until the next touchDown.
        touchAreasNumber.x = resolveArea(lastTouchDown.x, lastTouchDown.y);

        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        lastTouchUp.x = x;
        lastTouchUp.y = y;
        camera.unproject(lastTouchUp);

        Gdx.app.debug(TAG, "panStop: x(" + lastTouchUp.x + ") y(" + lastTouchUp.y + ") pointer(" + pointer + ") button(" + button + ")");

        // Records the end quadrant that the next fling pairs with the start quadrant from
        // touchDown. If a fling arrives without a pan, the end quadrant left by an earlier pan is
        // used.
        touchAreasNumber.y = resolveArea(lastTouchUp.x, lastTouchUp.y);

        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        lastVelocity.x = velocityX;
        lastVelocity.y = velocityY;
        Gdx.app.debug(TAG, "fling: velX(" + lastVelocity.x + ") velY(" + lastVelocity.y + ") button(" + button + ")");
        // setAction must have been called before the first fling, because action is used here
        // without a null check.
        action.perform(calculateAngularVelocity());
        return false;
    }
}
