/*
 * Routes a spinner selection into GameBean and its AppState by spinnerId: 0 writes the current
 * camera's qualityIndex, 1 its previewIndex, 2 the bean's resolutionIndex, and any other id
 * switches cameraIndex. A camera switch keeps the previously chosen resolution when the new camera
 * offers an equal size. It then rebuilds the resolution, preview and quality spinners through the
 * owning SettingsPanel.
 */
package app.camera.ui;

import android.hardware.Camera;
import android.view.View;
import android.widget.AdapterView;

import com.game.core.GameBean;

import camera.AppState;

import java.util.List;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    public final SettingsPanel owner;
    public final int spinnerId;
    
    @Override
    public final void onItemSelected(AdapterView parent, View view, int index, long id) {
        switch(spinnerId) {
            case 0: {
                GameBean bean = (GameBean) this.owner.bean;
                AppState appState = bean.appState;
                appState.currentCamera().qualityIndex = index;

                return;
            }
            case 1: {
                AppState s = ((GameBean) this.owner.bean).appState;
                s.currentCamera().previewIndex = index;

                return;
            }
            case 2: {
                ((GameBean) this.owner.bean).resolutionIndex = index;
                return;
            }
        }

        // oldSize is fetched before cameraIndex is overwritten, so it comes from the resolution
        // list in use before the switch; the index is read through the AppState's own bean.
        final AppState s = ((GameBean) owner.bean).appState;
        final Camera.Size oldSize = (Camera.Size) s.currentCamera().resolutions.get(((GameBean) s.bean).resolutionIndex);

        final GameBean bean = (GameBean) owner.bean;
        bean.cameraIndex = index;

        final List<Camera.Size> settings = bean.appState.currentCamera().resolutions;

        // Picks the first index whose Camera.Size has the same width and height as oldSize and
        // falls back to 0. Example: 1280x720 against [640x480, 1280x720] gives 1.
        int selectedIndex = 0;
        int i = 0;
        while(i < settings.size()) {
            if (settings.get(i).equals(oldSize)) {
                selectedIndex = i;
                break;
            } else {
                ++i;
            }
        }

        ((GameBean) owner.bean).resolutionIndex = selectedIndex;
        // resolutionIndex is written just above, before this call selects it in the rebuilt
        // spinner.
        owner.setupResolutionSpinner();
        owner.setupPreviewSpinner();
        owner.setupQualitySpinner();
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {

    }

    public SpinnerSelectionListener(SettingsPanel owner, int spinnerId) {
        this.spinnerId = spinnerId;
        this.owner = owner;
    }

}
