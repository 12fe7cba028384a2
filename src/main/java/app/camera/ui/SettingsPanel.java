/*
 * Lays out a camera settings form and also assembles maps and request objects for other callers,
 * with every role sharing the same eight Object fields whose types depend on which constructor
 * filled them. The constructor taking four spinners, an EditText and a GameBean scales each widget
 * by the bean's ScaleConfig, fills the spinners from the current camera in AppState, and attaches
 * a SpinnerSelectionListener with ids 0 to 3. create() fills a panel through the six-argument
 * constructor and then stores two Tasks in label and layoutMetrics. buildStats and buildHeaders,
 * called on a panel whose resolutionSpinner holds such a panel, read those Tasks together with
 * their fallbacks. Each method casts fields to the types it expects, so it only works on a panel
 * built for that role.
 */
package app.camera.ui;

import android.content.Context;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.game.core.GameBean;
import com.google.android.gms.internal.ads.a8;
import com.google.android.gms.internal.ads.ak;
import com.google.android.gms.internal.ads.bz0;
import com.google.android.gms.internal.ads.cz0;
import com.google.android.gms.internal.ads.e41;
import com.google.android.gms.internal.ads.f9;
import com.google.android.gms.internal.ads.fc;
import com.google.android.gms.internal.ads.fz0;
import com.google.android.gms.internal.ads.gq0;
import com.google.android.gms.internal.ads.gz0;
import com.google.android.gms.internal.ads.hz0;
import com.google.android.gms.internal.ads.iz0;
import com.google.android.gms.internal.ads.l9;
import com.google.android.gms.internal.ads.m30;
import com.google.android.gms.internal.ads.m31;
import com.google.android.gms.internal.ads.mh;
import com.google.android.gms.internal.ads.ml;
import com.google.android.gms.internal.ads.o10;
import com.google.android.gms.internal.ads.pk1;
import com.google.android.gms.internal.ads.qn0;
import com.google.android.gms.internal.ads.rk1;
import com.google.android.gms.internal.ads.rn;
import com.google.android.gms.internal.ads.rr;
import com.google.android.gms.internal.ads.rz;
import com.google.android.gms.internal.ads.ue0;
import com.google.android.gms.internal.ads.ut0;
import com.google.android.gms.internal.ads.v9;
import com.google.android.gms.internal.ads.wk1;
import com.google.android.gms.internal.ads.zz;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import camera.AppState;
import device.CameraInfo;
import engine.ScaleConfig;
import sdk.AppConfig;
import util.Builder;
import values.Constants;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class SettingsPanel {
    /**
     * Every field is typed Object so that the constructors can store widgets, tasks, configs or
     * providers in it; the five final ones are set once in each constructor.
     */
    public final Object resolutionSpinner;
    public final Object formatSpinner;
    public final Object qualitySpinner;
    public final Object previewSpinner;
    public final Object textField;
    /**
     * These three stay non-final because create() assigns label and layoutMetrics after the
     * six-argument constructor has run.
     */
    public Object layoutMetrics;
    public Object bean;
    public Object label;

    /**
     * bean and label stay null here, which buildRequest handles: with no Uri the configuration is
     * null, and with no label the id is empty.
     */
    public SettingsPanel() {
        this.resolutionSpinner = new Builder(10);
        this.formatSpinner = new m30();
        this.qualitySpinner = Collections.emptyList();
        this.previewSpinner = e41.e;
        this.textField = new Builder(21);
        this.layoutMetrics = ml.a;
    }

    /**
     * fz0(panel, 0) runs on the executor only when config.b is set. Otherwise label gets an
     * already-completed Task carrying fallback.zza(), so readers always find a Task there. The
     * second Task always runs and lands in layoutMetrics. Both attach qn0(24, panel) on the same
     * executor, and the cast holds because ExecutorService extends Executor.
     */
    public static SettingsPanel create(Context context, ExecutorService executor, bz0 collaborator, cz0 config) {
        gz0 fallback = new gz0();
        SettingsPanel panel = new SettingsPanel(context, executor, collaborator, config, fallback, new hz0());
        Task task;
        if (config.b) {
            task = Tasks.call(executor, new fz0(panel, 0)).addOnFailureListener((Executor) executor, new qn0(24, panel));
        } else task = Tasks.forResult(fallback.zza());
        panel.label = task;
        panel.layoutMetrics = Tasks.call(executor, new fz0(panel, 1))
                .addOnFailureListener((Executor) executor, new qn0(24, panel));
        return panel;
    }

    /**
     * With no quality list, the spinner shows the single placeholder "x", stays visible but
     * unclickable, and gets no new listener. Otherwise it selects qualityIndex and reports changes
     * through listener id 0. Example: options [low, high] with qualityIndex 1 selects high.
     */
    public final void setupQualitySpinner() {
        Spinner spinner = (Spinner) qualitySpinner;
        applyLayout(spinner, Constants.QUALITY_SPINNER_BOUNDS);
        List<String> media = ((GameBean) bean).appState.currentCamera().qualityOptions;
        int length = media == null ? 1 : media.size();
        String[] strArr = new String[length];
        if (media == null) {
            strArr[0] = "x";
        } else {
            for (int i = 0; i < length; i++) {
                strArr[i] = media.get(i);
            }
        }
        spinner.setAdapter(new SpinnerAdapter(spinner.getContext(), strArr));

        AppState appState = ((GameBean) bean).appState;
        int selectedIndex;
        if (appState.currentCamera().qualityOptions == null) {
            selectedIndex = -1;
        } else {
            selectedIndex = appState.currentCamera().qualityIndex;
        }

        spinner.setVisibility(View.VISIBLE);
        if (selectedIndex == -1) {
            spinner.setClickable(false);
        } else {
            spinner.setSelection(selectedIndex);
            spinner.setClickable(true);
            spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 0));
        }
    }

    /**
     * resolutions is read without a null check, so the current camera must supply a list. Each
     * size becomes a label such as 1280x720. The selection comes from GameBean.resolutionIndex,
     * which SpinnerSelectionListener recomputes on a camera switch and writes through listener id
     * 2.
     */
    public final void setupResolutionSpinner() {
        Spinner spinner = (Spinner) resolutionSpinner;
        applyLayout(spinner, Constants.RESOLUTION_SPINNER_BOUNDS);
        List<Camera.Size> media = ((GameBean) bean).appState.currentCamera().resolutions;
        int length = media.size();

        String[] qrcode = new String[length];
        for (int i = 0; i < length; i++) {
            qrcode[i] = media.get(i).width + "x" + media.get(i).height;
        }
        spinner.setAdapter(new SpinnerAdapter(spinner.getContext(), qrcode));
        spinner.setSelection(((GameBean) bean).resolutionIndex);
        spinner.setVisibility(View.VISIBLE);
        spinner.setClickable(true);
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 2));
    }

    /**
     * Same flow as setupQualitySpinner, but over previewOptions and previewIndex with listener id
     * 1; the for loop copies each entry in its update clause.
     */
    public final void setupPreviewSpinner() {
        Spinner spinner = (Spinner) previewSpinner;
        applyLayout(spinner, Constants.PREVIEW_SPINNER_BOUNDS);
        List<String> media = ((GameBean) bean).appState.currentCamera().previewOptions;
        int length = media == null ? 1 : media.size();
        String[] strArr = new String[length];
        if (media == null) {
            strArr[0] = "x";
        } else {
            for (int i = 0; i < length; strArr[i] = media.get(i), ++i) {
            }
        }

        spinner.setAdapter(new SpinnerAdapter(spinner.getContext(), strArr));

        AppState appState = ((GameBean) bean).appState;
        int selectedIndex;
        if (appState.currentCamera().previewOptions == null) {
            selectedIndex = -1;
        } else {
            selectedIndex = appState.currentCamera().previewIndex;
        }
        spinner.setVisibility(View.VISIBLE);
        if (selectedIndex == -1) {
            spinner.setClickable(false);
        } else {
            spinner.setSelection(selectedIndex);
            spinner.setClickable(true);
            spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 1));
        }
    }

    /**
     * bounds holds left, top, width and height in unscaled units; x values use scaleX, y values
     * use scaleY, and the int cast drops the fraction. Example: {100, 50, 300, 40} with scaleX 1.5
     * and scaleY 2 gives margins 150 and 100 and a size of 450 by 80. The params are changed in
     * place and must be MarginLayoutParams.
     */
    public final void applyLayout(Spinner spinner, int[] bounds) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) spinner.getLayoutParams();
        ScaleConfig metrics = (ScaleConfig) layoutMetrics;
        layoutParams.leftMargin = (int) (bounds[0] * metrics.scaleX);
        layoutParams.topMargin = (int) (bounds[1] * metrics.scaleY);
        layoutParams.width = (int) (bounds[2] * metrics.scaleX);
        layoutParams.height = (int) (bounds[3] * metrics.scaleY);
    }


    public SettingsPanel(Spinner spinner, Spinner spinner2, Spinner spinner3, Spinner spinner1, EditText text, GameBean bean) {
        this.resolutionSpinner = spinner;
        this.formatSpinner = spinner2;
        this.qualitySpinner = spinner3;
        this.previewSpinner = spinner1;
        this.textField = text;
        // bean must be set first, since layoutMetrics and label come from it and every setup call
        // below casts it to GameBean.
        this.bean = bean;
        this.layoutMetrics = ((GameBean) this.bean).scaleConfig;
        this.label = ((GameBean) this.bean).port;

        // applyLayout only accepts a Spinner, so the EditText gets the same scaling written out
        // here.
        int[] bounds = Constants.TEXT_FIELD_BOUNDS;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) text.getLayoutParams();
        params.leftMargin = (int) ((float) bounds[0] * ((ScaleConfig) this.layoutMetrics).scaleX);
        params.topMargin = (int) ((float) bounds[1] * ((ScaleConfig) this.layoutMetrics).scaleY);
        params.width = (int) ((float) bounds[2] * ((ScaleConfig) this.layoutMetrics).scaleX);
        params.height = (int) ((float) bounds[3] * ((ScaleConfig) this.layoutMetrics).scaleY);
        text.setText((String) this.label);
        // port must be non-null, because its length places the cursor at the end of the
        // text.
        text.setSelection(((String) this.label).length());
        text.setVisibility(View.VISIBLE);
        text.addTextChangedListener(new TextFieldWatcher(3, this));
        this.setupQualitySpinner();
        this.setupPreviewSpinner();
        this.setupResolutionSpinner();


        // formatSpinner holds the camera chooser. Its items are the names in appState.cameras and
        // its selection is cameraIndex, and listener id 3 sends changes to
        // SpinnerSelectionListener's camera-switch path, which rebuilds the other three spinners.
        this.applyLayout(spinner2, Constants.FORMAT_SPINNER_BOUNDS);

        AppState appState = ((GameBean) this.bean).appState;
        String[] items = new String[((Vector) appState.cameras).size()];
        for (int i = 0; i < items.length; ++i) {
            items[i] = ((CameraInfo) ((Vector) appState.cameras).get(i)).name;
        }

        spinner2.setAdapter(new SpinnerAdapter(spinner2.getContext(), items));
        spinner2.setSelection(((GameBean) this.bean).cameraIndex);
        spinner2.setVisibility(View.VISIBLE);
        spinner2.setClickable(true);
        spinner2.setOnItemSelectedListener(new SpinnerSelectionListener(this, 3));
    }

    /**
     * Stores the arguments in a different order from the field declarations: the first goes to
     * bean, the seventh to label and the eighth to layoutMetrics.
     */
    public SettingsPanel(Object object, Object object2, Object object3, Object object4, Object object5, Object object6, Object object7, Object object8) {
        this.bean = object;
        this.resolutionSpinner = object2;
        this.formatSpinner = object3;
        this.qualitySpinner = object4;
        this.previewSpinner = object5;
        this.textField = object6;
        this.label = object7;
        this.layoutMetrics = object8;
    }

    /**
     * Starts from buildHeaders and reads the panel held in resolutionSpinner: its previewSpinner
     * supplies a fallback and its label holds a Task from create(). Task.isSuccessful is false
     * while the task runs or after it fails, so nothing waits here; only a finished, successful
     * task replaces the fallback's value.
     */
    public HashMap<String, Object> buildStats() {
        HashMap<String, Object> hashMap = buildHeaders();
        SettingsPanel source = (SettingsPanel) resolutionSpinner;
        iz0 fallback = (iz0) source.previewSpinner;
        Task task = (Task) source.label;
        a8 info = fallback.zza();
        if (task.isSuccessful()) {
            info = (a8) task.getResult();
        }
        hashMap.put("gai", ((cz0) bean).b);
        hashMap.put("did", info.t0());
        hashMap.put("dst", info.h0() - 1);
        hashMap.put("doo", info.e0());
        f9 network = (f9) previewSpinner;
        if (network != null) {
            hashMap.put("nt", network.a());
        }
        // vs is b minus a when d is set and -1 otherwise, so a = 100 and b = 350 give 250. vf
        // reports c and then resets it to -1, so a later call with no new count reports -1.
        v9 timing = (v9) textField;
        if (timing != null) {
            hashMap.put("vs", timing.d ? timing.b - timing.a : -1L);
            long count = timing.c;
            timing.c = -1L;
            hashMap.put("vf", count);
        }
        return hashMap;
    }

    /**
     * configuration is built only when bean holds a Uri, pairing it with the list in
     * qualitySpinner and the m31 in previewSpinner; otherwise rn receives null. fc, mh and rr.y
     * are supplied afresh or fixed on each call, and layoutMetrics passes through unchanged.
     */
    public rn buildRequest() {
        Uri uri = (Uri) bean;
        ak configuration;
        if (uri != null) {
            List tracks = (List) qualitySpinner;
            m31 extras = (m31) previewSpinner;
            configuration = new ak(uri, tracks, extras);
        } else {
            configuration = null;
        }
        String text = (String) label;
        String id = text == null ? "" : text;
        fc clipping = new fc(0);
        mh live = new mh();
        ml metadata = (ml) layoutMetrics;
        rr empty = rr.y;
        return new rn(id, clipping, configuration, live, empty, metadata);
    }

    /**
     * Reads the other Task and fallback pair from the panel in resolutionSpinner: textField is the
     * fallback and layoutMetrics is the Task, under the same no-wait rule as buildStats.
     */
    public final HashMap<String, Object> buildHeaders() {
        HashMap map = new HashMap();
        cz0 config = (cz0) this.bean;
        iz0 fallback = (iz0) ((SettingsPanel) this.resolutionSpinner).textField;
        Task task = (Task) ((SettingsPanel) this.resolutionSpinner).layoutMetrics;
        a8 result = fallback.zza();
        if (task.isSuccessful()) {
            result = (a8) task.getResult();
        }
        map.put("v", config.a);
        map.put("gms", ((cz0) this.bean).c);
        map.put("int", result.u0());
        map.put("up", ((l9) this.qualitySpinner).a);
        // Each call stores a new Throwable, which captures the call stack at the moment the map is
        // built.
        map.put("t", new Throwable());
        // The eight t-prefixed keys are written only when label holds an h_2; otherwise they are
        // absent from the map, not null.
        com.google.android.gms.internal.ads.h_2 h2 = (com.google.android.gms.internal.ads.h_2) this.label;
        if (h2 != null) {
            map.put("tcq", h2.b);
            map.put("tpq", ((com.google.android.gms.internal.ads.h_2) this.label).c);
            map.put("tcv", ((com.google.android.gms.internal.ads.h_2) this.label).d);
            map.put("tpv", ((com.google.android.gms.internal.ads.h_2) this.label).e);
            map.put("tchv", ((com.google.android.gms.internal.ads.h_2) this.label).f);
            map.put("tphv", ((com.google.android.gms.internal.ads.h_2) this.label).g);
            map.put("tcc", ((com.google.android.gms.internal.ads.h_2) this.label).h);
            map.put("tpc", ((com.google.android.gms.internal.ads.h_2) this.label).i);
        }

        return (HashMap<String, Object>) map;
    }


    /**
     * resolutionSpinner points back at this panel. The assignments follow their dependencies:
     * formatSpinner feeds previewSpinner, the first o10 takes formatSpinner, previewSpinner and
     * textField, and the second takes that result as label. Each construction needs the fields
     * assigned above it.
     */
    public SettingsPanel(zz source, Context context, String value) {
        this.resolutionSpinner = this;
        this.bean = source;
        this.formatSpinner = rk1.a(context);
        this.qualitySpinner = rk1.a(value);
        zz component = (zz) this.bean;
        wk1 i0 = component.i0;
        this.previewSpinner = new ut0((wk1) this.formatSpinner, i0, component.j0);
        this.textField = pk1.b(new gq0(i0, 10));
        wk1 h = component.h;
        rk1 z = component.z;
        ue0 provider = AppConfig.defaultProvider;
        rz e = component.e;
        wk1 first = pk1.b(new o10((wk1) this.formatSpinner, h, z, (wk1) this.previewSpinner, (wk1) this.textField, provider, e, 8));
        this.label = first;
        wk1 extra = component.E;
        this.layoutMetrics = pk1.b(new o10(z, (wk1) this.formatSpinner, (wk1) this.qualitySpinner, first, (wk1) this.textField, e, extra, 9));
    }

    /**
     * Only stores its arguments; label and layoutMetrics stay null until create() puts Tasks in
     * them.
     */
    public SettingsPanel(Context context, ExecutorService executorService, bz0 collaborator, cz0 config, gz0 fallback, hz0 secondary) {
        this.bean = context;
        this.resolutionSpinner = executorService;
        this.formatSpinner = collaborator;
        this.qualitySpinner = config;
        this.previewSpinner = fallback;
        this.textField = secondary;
    }


}
