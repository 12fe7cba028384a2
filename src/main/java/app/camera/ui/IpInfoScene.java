/*
 * Scene that shows network addresses on a three-page info panel. update fills the panel's gateway,
 * ip and port texts once in phase 0. In phase 1 it reacts to the flags that onTouch and
 * onBackPressed set: the detail button steps the page, and the ok button leads to sceneId 2 once
 * update sees animation mode 2. draw renders the current page, then the buttons, then the
 * animation on top.
 */
package app.camera.ui;

import android.graphics.Canvas;
import android.net.wifi.WifiManager;
import android.view.MotionEvent;

import com.game.core.GameBean;

public final class IpInfoScene extends engine.BaseScene
{
	public sprite.InfoPanel infoPanel;
	public sprite.Label titleLabel;
	public sprite.AnimatedSprite animation;
	public sprite.Button2 detailButton;
	public sprite.Button2 okButton;
	
	public IpInfoScene(GameBean gameBean)
	{
		super(gameBean);
	}
	
	@Override
	public final void setup()
	{
		titleLabel = new sprite.Label(gameBean);
		titleLabel.setMode(0);
		infoPanel = new sprite.InfoPanel(gameBean);
		
		okButton = new sprite.Button2(gameBean);
		okButton.setLayout(res.Constants.OK_BUTTON_IMAGE);
		okButton.setPressedLayout(res.Constants.OK_BUTTON_PRESSED_IMAGE);
		okButton.setMode(6);
		
		detailButton = new sprite.Button2(gameBean);
		detailButton.setLayout(res.Constants.DETAIL_BUTTON_IMAGE);
		detailButton.setPressedLayout(res.Constants.DETAIL_BUTTON_PRESSED_IMAGE);
		detailButton.setMode(11);
		
		animation = new sprite.AnimatedSprite(gameBean, 1);
		animation.setMode(3);
	}
	
	@Override
	public final void onBackPressed()
	{
		// Back acts as the ok button and, like a touch, is ignored unless the animation is in mode
		// 0.
		if(animation.mode == 0)
		{
			animation.setMode(1);
			okButton.setClicked(true);
		}
	}
	
	@Override
	public final void tick(long l)
	{
		animation.update(l);
	}
	
	@Override
	public final void onTouch(float f, float f1, MotionEvent motionevent)
	{
		int x = (int)f;
		int y = (int)f1;
		
		// A press counts only in phase 1, after the panel texts are set, and only while the
		// animation is in mode 0. A press inside neither button is ignored.
		if(phase == 1 && motionevent.getAction() == MotionEvent.ACTION_DOWN && animation.mode == 0)
		{
			// the detail button only switches the page, the ok button leaves the scene
			if(detailButton.contains(x, y))
			{
				detailButton.setClicked(true);
			}
			else if(okButton.contains(x, y))
			{
				animation.setMode(1);
				okButton.setClicked(true);
			}
		}
	}
	
	@Override
	public final void update()
	{
		if(phase == 0)
		{
			infoPanel.mode = 1;
			
			// setup ip info string
			net.NetworkInfo networkInfo = gameBean.network;
			WifiManager wifiManager = networkInfo.wifiManager;
			String s1 = wifiManager.isWifiEnabled()
				? net.NetworkInfo.formatIp(wifiManager.getDhcpInfo().serverAddress) : "192.168.0.1";
			String s2 = wifiManager.isWifiEnabled()
				? net.NetworkInfo.formatIp(wifiManager.getDhcpInfo().ipAddress) : "192.168.0.1";
			
			// pass the addresses and the port string to the info panel
			infoPanel.gatewayText = s1;
			infoPanel.ipText = s2;
			infoPanel.portText = gameBean.port;
			
			phase = 1;
		}
		else if(phase == 1)
		{
			if(detailButton.clicked)
			{
				// Pages cycle 1 → 2 → 3 → 1. The flag is cleared after one step, so each press
				// advances exactly one page.
				if(infoPanel.mode == 1)
					infoPanel.mode = 2;
				else if(infoPanel.mode == 2)
					infoPanel.mode = 3;
				else if(infoPanel.mode == 3)
					infoPanel.mode = 1;
				
				detailButton.setClicked(false);
			}
			
			// On animation mode 2, the scene changes only if ok was pressed, but the animation is
			// set to mode 3 either way.
			if(animation.mode == 2)
			{
				if(okButton.clicked)
				{
					gameBean.sceneId = 2;
					
					okButton.setClicked(false);
				}
				
				animation.setMode(3);
			}
		}
	}

	@Override
	public final void draw(Canvas canvas)
	{
		titleLabel.draw(canvas);
		
		// Page 1 draws a frame, image 23 and the gateway text. Page 2 draws a frame and image 24.
		// Page 3 draws only the ip and port texts and image 25, with no frame.
		if(infoPanel.mode == 1)
		{
			infoPanel.drawFrame(canvas, res.Constants.INFO_PAGE1_POS, res.Constants.INFO_PAGE1_SIZE);
			infoPanel.drawImage(canvas, 23, res.Constants.INFO_PAGE1_IMAGE_POS[0], res.Constants.INFO_PAGE1_IMAGE_POS[1]);
			infoPanel.drawText(canvas, infoPanel.gatewayText, res.Constants.GATEWAY_TEXT_POS[0], res.Constants.GATEWAY_TEXT_POS[1], infoPanel.getPaint(37));
		}
		else if(infoPanel.mode == 2)
		{
			infoPanel.drawFrame(canvas, res.Constants.INFO_PAGE2_POS, res.Constants.INFO_PAGE2_SIZE);
			infoPanel.drawImage(canvas, 24, res.Constants.INFO_PAGE2_IMAGE_POS[0], res.Constants.INFO_PAGE2_IMAGE_POS[1]);
		}
		else if(infoPanel.mode == 3)
		{
			infoPanel.drawText(canvas, infoPanel.ipText, res.Constants.IP_TEXT_POS[0], res.Constants.IP_TEXT_POS[1], infoPanel.getPaint(37));
			infoPanel.drawText(canvas, infoPanel.portText, res.Constants.PORT_TEXT_POS[0], res.Constants.PORT_TEXT_POS[1], infoPanel.getPaint(38));
			infoPanel.drawImage(canvas, 25, res.Constants.INFO_PAGE3_IMAGE_POS[0], res.Constants.INFO_PAGE3_IMAGE_POS[1]);
		}
		
		okButton.draw(canvas);
		detailButton.draw(canvas);
		animation.draw(canvas);
	}
}
