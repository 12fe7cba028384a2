/*
 * Runs the webcam streaming screen: touches and state messages only set flags, and update() reads
 * those flags together with the service's state to move between numbered phases. It drives the
 * rest of the app by sending numbered empty messages to the GameBean's handler and the
 * WebcamService's handler, and leaves by writing gameBean.sceneId. During setup it looks up the
 * device's public address over HTTPS and stores it on the service, and enterLiveState later
 * displays it.
 */
package app.camera.ui;

import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.MotionEvent;

import com.game.core.GameBean;
import com.game.window.WebcamService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import engine.BaseScene;
import values.Constants;
import sprite.AnimatedSprite;
import sprite.Button2;
import sprite.IconButton;
import sprite.Label;
import sprite.Overlay;

/**
 * Scene for the webcam stream screen, driven by a numbered state machine in update(): 0 requests
 * permission, 1 waits for it, 2 waits for overlay permission, 3 and 4 wait on the service, 5 is
 * cancellable setup, 6 offers sharing, 7 is live, 8 waits for the animation before leaving.
 */
public final class StreamScene extends BaseScene {

    /**
     * Copied from gameBean.webcamService by connect() and by phase 3; later phases read it without
     * a null check.
     */
    public WebcamService service;
    /**
     * pending is the cancel flag polled in phase 5; permissionGranted is set by message 13 and
     * polled in phase 1.
     */
    public boolean pending, permissionGranted;

    public Label header, title, statusLabel, urlLabel, footer;
    public Button2 startButton, stopButton, backButton, shareButton;
    public IconButton progressBar;
    public AnimatedSprite animation;
    public Overlay overlay;

    public StreamScene(GameBean bean) {
        super(bean);
    }

    /**
     * Widgets paint in this order, so overlay and animation end up on top of everything else.
     */
    @Override
    public void draw(Canvas canvas) {
        header.draw(canvas);
        title.draw(canvas);
        startButton.draw(canvas);
        statusLabel.draw(canvas);
        urlLabel.draw(canvas);
        stopButton.draw(canvas);
        backButton.draw(canvas);
        shareButton.draw(canvas);
        progressBar.draw(canvas);
        footer.draw(canvas);
        overlay.draw(canvas);
        animation.draw(canvas);
    }

    @Override
    public void setup() {
        header = new Label(gameBean);
        header.setMode(0);
        animation = new AnimatedSprite(gameBean, 1);
        animation.setMode(3);
        title = new Label(gameBean, 2);
        statusLabel = new Label(gameBean, 2);
        statusLabel.setLayout(Constants.STATUS_LABEL_LAYOUT);
        urlLabel = new Label(gameBean, 2);
        urlLabel.setLayout(Constants.URL_LABEL_LAYOUT);
        startButton = new Button2(gameBean);
        startButton.setLayout(Constants.START_BUTTON_LAYOUT);
        startButton.setPressedLayout(Constants.START_BUTTON_PRESSED_LAYOUT);
        overlay = new Overlay(gameBean);
        overlay.setLayout(Constants.OVERLAY_LAYOUT);
        stopButton = new Button2(gameBean);
        stopButton.setLayout(Constants.STOP_BUTTON_LAYOUT);
        stopButton.setPressedLayout(Constants.STOP_BUTTON_PRESSED_LAYOUT);
        backButton = new Button2(gameBean);
        backButton.setLayout(Constants.BACK_BUTTON_LAYOUT);
        backButton.setPressedLayout(Constants.BACK_BUTTON_PRESSED_LAYOUT);
        shareButton = new Button2(gameBean);
        shareButton.setLayout(Constants.SHARE_BUTTON_LAYOUT);
        shareButton.setPressedLayout(Constants.SHARE_BUTTON_PRESSED_LAYOUT);
        progressBar = new IconButton(gameBean);
        progressBar.setLayout(Constants.PROGRESS_BAR_LAYOUT);
        footer = new Label(gameBean, 2);
        footer.setLayout(Constants.FOOTER_LAYOUT);
    }

    @Override
    public void tick(long time) {
        overlay.update();
        animation.update(time);
    }

    /**
     * Only ACTION_DOWN acts. A press marks a button as clicked, and update() consumes
     * that flag on a later tick.
     */
    @Override
    public void onTouch(float x, float y, MotionEvent event) {
        int touchX = (int) x;
        int touchY = (int) y;
        // Phase 2 takes the start button, phase 5 turns any press into a cancel request, phase 6
        // takes the share button, and phase 7 takes the stop button and then the back button;
        // other phases ignore touches.
        int currentState = phase;
        Button2 pressed;
        if (currentState == 2) {
            if (event.getAction() != MotionEvent.ACTION_DOWN || !startButton.contains(touchX, touchY) || startButton.clicked) {
                return;
            }

            pressed = startButton;
        } else {
            if (currentState != 6) {
                if (currentState != 7) {
                    if (currentState == 5 && event.getAction() == MotionEvent.ACTION_DOWN) {
                        pending = true;
                    }

                    return;
                }

                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return;
                }

                // Stop is checked first, so a press inside both regions counts only as stop.
                if (stopButton.contains(touchX, touchY) && !stopButton.clicked) {
                    stopButton.setClicked(true);
                    return;
                }

                if (backButton.contains(touchX, touchY) && !backButton.clicked) {
                    // Back starts the animation, and update() leaves the scene only once
                    // animation.mode reaches 2.
                    animation.setMode(1);
                    pressed = backButton;
                } else {
                    return;
                }
            } else {
                if (event.getAction() != MotionEvent.ACTION_DOWN || !shareButton.contains(touchX, touchY)) {
                    return;
                }

                pressed = shareButton;
            }
        }

        // Start, back and share all end here; stop returns early after marking itself.
        pressed.setClicked(true);
    }

    @Override
    public void onStateChanged(int message) {
        if (message == 11) {
            if (phase == 5) {
                pending = true;
            } else {
                WebcamService webcamService = gameBean.webcamService;
                if (webcamService != null) {
                    webcamService.handler.sendEmptyMessage(4);
                }

                animation.setMode(1);
                phase = 8;
            }
        } else {
            if (message != 13) {
                return;
            }

            permissionGranted = true;
        }
    }

    @Override
    public void onBackPressed() {
        gameBean.handler.sendEmptyMessage(11);
    }

    @Override
    public void update() {

        int currentState = this.phase;
        // Phase 0 sends 13 and moves on in the same frame, so the request is not repeated every
        // frame.
        if (currentState == 0) {
            this.gameBean.handler.sendEmptyMessage(13);
            this.phase = 1;
        } else if (currentState == 1) {
            if (this.permissionGranted) {
                // Settings.canDrawOverlays exists only from API 23, so earlier versions count as
                // allowed and connect() runs at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Settings.canDrawOverlays(this.gameBean.getApplicationContext()) : true) {
                    this.connect();
                    return;
                }

                this.statusLabel.setMode(0);
                this.urlLabel.setMode(0);
                this.startButton.setMode(15);
                this.title.setMode(11);
                this.phase = 2;
            }

            return;
        }

        // Phase 2 polls each frame: a start click sends 9 and is then cleared, and connect() runs
        // as soon as overlays are allowed, whether or not start was pressed.
        if (this.phase == 2) {
            if (this.startButton.clicked) {
                this.gameBean.handler.sendEmptyMessage(9);
                this.startButton.setClicked(false);
            }

            boolean canDraw = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                canDraw = Settings.canDrawOverlays(this.gameBean.getApplicationContext());
            }

            if (canDraw) {
                this.connect();
            }
        } else {
            if (this.phase == 3) {
                // Phase 3 waits until the bean has a service in state 1 and then sends it 2. Only
                // this branch enters phase 4, always with a non-null service, so phase 4 can read
                // this.service unchecked.
                WebcamService serviceRef = this.gameBean.webcamService;
                this.service = serviceRef;
                if (serviceRef != null && this.service.state == 1) {
                    serviceRef.handler.sendEmptyMessage(2);
                    this.phase = 4;
                }
            } else if (this.phase == 4) {
                WebcamService serviceRef = this.service;
                int serviceState = serviceRef.state;
                // State 4 sends 1, sets the overlay to mode 3 and enters the cancellable phase 5;
                // any state other than 3 or 4 just waits.
                if (serviceState != 3) {
                    if (serviceState == 4) {
                        serviceRef.handler.sendEmptyMessage(1);
                        this.overlay.setMode(3);
                        this.phase = 5;
                    }

                    return;
                }

                // Ask an external service for the public address of this device.
                String publicAddress = Constants.IP_PLACEHOLDER;
                BufferedReader reader = null;
                try {
                    URL url = new URL("https://checkip.amazonaws.com");
                    reader = new BufferedReader(new InputStreamReader(url.openStream()));
                    publicAddress = reader.readLine();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                WebcamService sRef = this.service;
                sRef.address = publicAddress;
                this.title.setMode(16);
                this.overlay.setMode(0);
                this.shareButton.setMode(18);
                // Setting service.state to 5 lets a later connect() treat setup as done and go
                // straight to enterLiveState.
                this.phase = 6;
                this.service.state = 5;
            } else {
                if (this.phase == 5) {
                    if (this.pending) {
                        this.animation.setMode(1);
                        this.phase = 8;
                    }

                    return;
                }

                // An already active service goes live at once. Otherwise a share click sends 5 and
                // goes live, and service state 6 leaves through the exit animation.
                if (this.phase == 6) {
                    WebcamService sRef = this.service;
                    if (sRef.active) {
                        this.enterLiveState();
                    } else {
                        if (this.shareButton.clicked) {
                            sRef.handler.sendEmptyMessage(5);
                            this.enterLiveState();
                            return;
                        }

                        if (sRef.state == 6) {
                            this.animation.setMode(1);
                            this.phase = 8;
                        }
                    }
                } else if (this.phase == 7) {
                    // Stop sends 4 to gameBean.webcamService, clears its flag and starts the exit
                    // animation; service state 6 does the same without sending a message.
                    if (this.stopButton.clicked) {
                        this.gameBean.webcamService.handler.sendEmptyMessage(4);
                        this.stopButton.setClicked(false);
                        this.animation.setMode(1);
                        this.phase = 8;
                    } else if (this.service.state == 6) {
                        this.animation.setMode(1);
                        this.phase = 8;
                    }

                    // Runs after the stop handling, and leaves with sceneId -4 only once the
                    // animation has reached mode 2.
                    if (this.animation.mode == 2 && this.backButton.clicked) {
                        this.gameBean.sceneId = -4;
                        this.backButton.setClicked(false);
                    }
                } else if (this.phase == 8 && this.animation.mode == 2) {
                    WebcamService sRef = this.service;
                    if (sRef != null) {
                        Handler handler = sRef.handler;
                        if (handler != null) {
                            handler.sendEmptyMessage(1);
                        }
                    }

                    this.gameBean.sceneId = 2;
                }
            }
        }

    }

    /**
     * Called from phases 1 and 2 once overlays are allowed. A service already in state 5, which
     * phase 4 sets after the address lookup, skips straight to the live view. Otherwise it sends
     * message 8 to the bean's handler and waits in phase 3.
     */
    public final void connect() {
        GameBean b = this.gameBean;
        WebcamService service = b.webcamService;
        this.service = service;
        if (service != null && service.state == 5) {
            this.enterLiveState();
        } else {
            this.title.setMode(12);
            this.startButton.setMode(0);
            this.overlay.setMode(1);
            this.gameBean.handler.sendEmptyMessage(8);
            this.phase = 3;
        }
    }

    /**
     * statusLabel shows getIpAddress(), urlLabel shows the address from the lookup, and footer
     * shows the bean's port. Always ends in state 7.
     */
    public final void enterLiveState() {
        // Reads this.service without a null check. connect() calls this only with a non-null
        // service, and phase 6 is reached only through phase 3, which caches a non-null one.
        this.title.setMode(0);
        this.overlay.setMode(0);
        this.stopButton.setMode(16);
        this.backButton.setMode(17);
        this.shareButton.setMode(0);
        Label label = this.statusLabel;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.IP_ADDRESS_PREFIX);
        sb.append(this.service.getIpAddress());
        label.text = sb.toString();
        this.statusLabel.setMode(13);
        label = this.urlLabel;
        sb = new StringBuilder();
        sb.append(Constants.ADDRESS_PREFIX);
        sb.append(this.service.address);
        label.text = sb.toString();
        this.urlLabel.setMode(14);
        this.progressBar.setMode(4);
        label = this.footer;
        label.text = this.gameBean.port;
        label.setMode(4);
        this.phase = 7;
    }
}
