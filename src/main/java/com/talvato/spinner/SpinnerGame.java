/*
 * Sets up and drives the libGDX game. create loads assets and builds a pooled Ashley engine with
 * rendering and Box2D systems, a stretched viewport with a Stage, a zero-gravity physics World and
 * an input chain, then opens the splash screen. Each frame renders the current screen, updates the
 * engine, then steps and draws the stage. Other code reaches the shared objects through the
 * accessors, addEntity and addActor, and input stays off until activateInput installs the
 * multiplexer.
 */
package com.talvato.spinner;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.talvato.spinner.common.ActionResolver;
import com.talvato.spinner.common.Assets;
import com.talvato.spinner.common.Config;
import com.talvato.spinner.ecs.system.Box2DSystem;
import com.talvato.spinner.ecs.system.RenderingSystem;
import com.talvato.spinner.input.GestureHandler;
import com.talvato.spinner.screen.SplashScreen;

public class SpinnerGame extends Game {
    private static final String TAG = SpinnerGame.class.getName();
    private Stage stage;
    private Viewport viewport;
    private OrthographicCamera camera;

    private SpriteBatch batch;
    private RenderingSystem renderingSystem;
    private Box2DSystem box2DSystem;
    private PooledEngine engine;
    private GestureHandler gestureHandler;
    private InputMultiplexer inputMultiplexer;
    private GestureDetector gestureDetector;
    /**
     * Platform bridge passed in by AndroidLauncher and handed out through getResolver.
     */
    private ActionResolver resolver;
    private World world;


    public SpinnerGame (ActionResolver resolver){
        this.resolver = resolver;
    }
    @Override
    public void create() {
        // set log level
        Gdx.app.setLogLevel(Application.LOG_NONE);
        // With LOG_NONE set just above, this and every other debug call in this class prints
        // nothing.
        Gdx.app.debug(TAG, "Create started");
        //load assets
        Assets.load();
        Assets.populate();

        //initial systems and wrappers
        batch = new SpriteBatch();

        engine = new PooledEngine();
        camera = new OrthographicCamera();
        // The camera always sees a fixed Config.SCREEN_WIDTH by SCREEN_HEIGHT area, stretched to
        // fill any screen without keeping the aspect ratio.
        viewport = new StretchViewport(Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT, camera);
        stage = new Stage(viewport);

        // Zero gravity, with sleeping bodies allowed; the same world goes to RenderingSystem and
        // out through getWorld.
        world = new World(new Vector2(0,0),true);
        // init systems
        renderingSystem = new RenderingSystem(batch,camera,world);
        box2DSystem = new Box2DSystem();
        engine.addSystem(renderingSystem);
        engine.addSystem(box2DSystem);
        // input: gestures first, then the stage
        gestureHandler = new GestureHandler(camera);
        gestureDetector = new GestureDetector(Config.HALF_TAP_SQUARE_SIZE, Config.TAP_COUNT_INTERVAL,
                Config.LONG_PRESS_DURATION, Config.MAX_FLING_DELAY, gestureHandler);
        inputMultiplexer = new InputMultiplexer();
        // Listed first, the gesture detector sees each event before the stage, and the stage only
        // receives events the detector does not consume.
        inputMultiplexer.addProcessor(gestureDetector);
        inputMultiplexer.addProcessor(stage);
        //set splash screen
        setScreen(new SplashScreen(this));

        Gdx.app.debug(TAG, "Create finished");

    }

    @Override
    public void render() {
        // The screen and the engine get the raw frame delta.
        getScreen().render(Gdx.graphics.getDeltaTime());
        engine.update(Gdx.graphics.getDeltaTime());
        //always after engine update
        stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 60f));
        stage.draw();
    }

    @Override
    public void pause() {
        Gdx.app.debug(TAG, "Pause");
        // With processing off, engine.update skips both systems, so no drawing or physics step
        // happens while paused.
        renderingSystem.setProcessing(false);
        box2DSystem.setProcessing(false);
        super.pause();
    }

    @Override
    public void resume() {
        Gdx.app.debug(TAG, "Resume");
        renderingSystem.setProcessing(true);
        box2DSystem.setProcessing(true);
        super.resume();
    }

    @Override
    public void dispose () {
        Gdx.app.debug(TAG, "Dispose");
        // The current screen is released first, then the shared assets and the native-backed batch
        // and Box2D world.
        getScreen().dispose();
        Assets.dispose();
        stage.dispose();
        batch.dispose();
        world.dispose();
    }

    @Override
    public void resize(int width, int height) {
        viewport.update(width, height);
        // Re-centres the camera on the virtual area: with a viewport of 480 by 800 it sits at
        // (240, 400), which puts world (0,0) at the bottom-left corner.
        camera.position.set(camera.viewportWidth * .5f,camera.viewportHeight * .5f,0);
    }

    public void activateInput(){
        // Until this runs, no processor receives touches, so neither gestures nor stage widgets
        // respond.
        Gdx.input.setInputProcessor(inputMultiplexer);
    }

    public void addEntity(Entity entity){
        engine.addEntity(entity);
    }
    public Entity createEntity(){
        // The pooled entity is not yet in the engine; it reaches the systems only after it is
        // passed to addEntity.
        return engine.createEntity();
    }



    public World getWorld() {
        return world;
    }


    public void addActor(Actor actor){
        stage.addActor(actor);

    }





    public PooledEngine getEngine() {
        return engine;
    }

    public ActionResolver getResolver() {
        return resolver;
    }



    public GestureHandler getGestureHandler() {
        return gestureHandler;
    }
}
