/*
 * Forwards analytics calls to a list of AnalyticsAdapter objects. The list is filled at startup by
 * reading XML entries, taking one class name from each and loading it by reflection.
 * applicationAttachBaseContext builds that list, so forwarding calls made before it reach no
 * adapter. Several event and level methods also send a key behavior record to AnalyticsManager,
 * whose availability is probed once and cached in statsState. The shared instance comes from
 * SingletonBase through getInstance.
 */
package com.em.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.info.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import app.analytics.modules.host.AnalyticsManager;
import app.analytics.bridge2.AnalyticsAdapter;
import app.analytics.core.common.util.TextResolver;
import app.ad.splash.base.util.Prefs;
import app.ad.splash.base.util.AdSettings;
import app.analytics.core.common.base.SingletonBase;
import com.configs.ConfigHelper;
import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class EventTracker extends SingletonBase {
	/**
	 * Adapters in load order, and every forwarding loop calls them in this order. Only
	 * instantiateListener adds to it, and nothing here removes entries.
	 */
	private final List<AnalyticsAdapter> listeners=new ArrayList<AnalyticsAdapter>();
	/**
	 * Stays -1 until the first recordKeyBehavior call. It then becomes 1 if
	 * AnalyticsManager.getInstance() returned normally, or 0 if it threw.
	 */
	private int statsState=-1;
	/**
	 * Guards init so that adapter init and its start events run once per instance.
	 */
	private boolean initialized=false;
	
	// Reads adapter class names from XML entries and instantiates each one once
	private void loadListeners(Context context) {
		// Holds distinct class names in first-seen order; the contains check means two entries
		// naming the same class yield one adapter.
		List<String> content=new ArrayList<String>();
		try {
			// A null or empty result returns before any parsing and leaves listeners unchanged.
			List<String> adapters = TextResolver.readAll(context, ConfigHelper.getValue(StringDecoder.decode(new byte[] {}, 33)));
			if(adapters == null || adapters.size() == 0){
				return;
			}

			// One builder is reused for every entry.
			DocumentBuilderFactory dbf=DocumentBuilderFactory.newInstance();
			DocumentBuilder db=dbf.newDocumentBuilder();

			for(String item : adapters){
				// Each entry is parsed as its own XML document from the string's bytes in the
				// default charset. A malformed entry throws SAXException, which leaves the loop,
				// so the entries after it are skipped.
				Document doc=db.parse(new ByteArrayInputStream(item.getBytes()));
				Element element=doc.getDocumentElement();

				if(element == null) {
					continue;
				}

				// Only the first matching descendant is used; item(0) gives null when there is
				// none, and the null check below skips that entry.
				NodeList elements = element.getElementsByTagName(StringDecoder.decode(new byte[] {}, 186));
				element = (Element) elements.item(0);

				if(element != null) {
					if(!content.contains(element.getTextContent())) {
						content.add(element.getTextContent());
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}

		// Runs even after a caught exception, so names gathered before the failure are still
		// loaded.
		for(String className : content) {
			instantiateListener(className, context);
		}
	}

	private void instantiateListener(String innerClassTrackerName, Context context){
		if(innerClassTrackerName==null){
			return;
		}

		// Classes resolve through this class's own loader, so an adapter class must be visible to
		// it.
		ClassLoader loader=getClass().getClassLoader();

		try{
			Class<AnalyticsAdapter> tracker=AnalyticsAdapter.class;
			Class<?> c=loader.loadClass(innerClassTrackerName);
			// Classes that are not assignable to AnalyticsAdapter are ignored. Any load or
			// construction failure, such as a missing class or no accessible no-arg constructor,
			// is swallowed, so a bad name simply yields no adapter.
			if(tracker.isAssignableFrom(c)){
				AnalyticsAdapter listener = (AnalyticsAdapter)c.newInstance();
				listeners.add(listener);
			}
		}catch(Exception e){}
	}
	
	public static EventTracker getInstance(){
		return (EventTracker)SingletonBase.getInstance(EventTracker.class);
	}

	public void recordKeyBehavior(String model, HashMap<String, String> params) {
		// Checks once whether the manager is available
		if (statsState == -1) {
			// Set to 0 before the probe, so a throw leaves it at 0 and later calls skip the
			// manager without retrying.
			statsState = 0;
			try {
				AnalyticsManager.getInstance();
				statsState = 1;
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
		if (statsState == 1) {
			AnalyticsManager.getInstance().keyBehaviorEvent(model, params);
		}
	}
	
	public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Lifecycle forwards have no try block, so an exception from one adapter stops the
		// remaining adapters from being called.
		for(AnalyticsAdapter listener: listeners){
			listener.onActivityResult(activity, requestCode, resultCode, data);
		}
	}
	
	public void activityOnCreate(Activity activity) {
		for(AnalyticsAdapter listener: listeners){
			listener.onCreate(activity);
		}
	}
	
	public void activityOnDestroy(Activity activity) {
		for(AnalyticsAdapter listener: listeners){
			listener.onDestroy(activity);
		}
	}
	
	/**
	 * Does nothing; adapters are not told about new intents.
	 */
	public void activityOnNewIntent(Intent intent) {
	}

	public void activityOnPause(Activity activity) {
		for(AnalyticsAdapter listener: listeners){
			listener.onPause(activity);
		}
	}
	
	public void activityOnResume(Activity activity) {
		for(AnalyticsAdapter listener: listeners){
			listener.onResume(activity);
		}
	}
	
	public void applicationAttachBaseContext(Application application, Context base) {
		// Must run before the loop so the adapters exist to receive this first callback.
		loadListeners(application);
		
		for(AnalyticsAdapter listener: listeners){
			listener.applicationAttachBaseContext(application);
		}
	}
	
	public void applicationOnCreate(Application application) {
		for(AnalyticsAdapter listener: listeners){
			listener.applicationOnCreate(application);
		}
	}
	
	public void bonus(double amount, int currencyType) {
		for(AnalyticsAdapter listener: listeners){
			listener.bonus(amount, currencyType);
		}
	}
	
	public void bonus(String virtualCurrencyName, int quantity, double price, int currencyType) {
		for(AnalyticsAdapter listener: listeners){
			listener.bonus(virtualCurrencyName, quantity, price, currencyType);
		}
	}
	
	public void buy(String item, int quantity, double price) {
		for(AnalyticsAdapter listener: listeners){
			listener.buy(item, quantity, price);
		}
	}
	
	public void event(Context context, String name) {
		// Names with a particular decoded prefix go to the map overload with level values added.
		// Other names go to each adapter's name-only event and to a key behavior record without
		// params.
		if(!TextUtils.isEmpty(name) && name.startsWith(StringDecoder3.decode(new byte[] {}, 81))){
			HashMap<String, String> values=new HashMap<String, String>();

			// For example, level 55 stores 40 under one key plus a fixed second entry, while level
			// 12 stores 12 under a different key. In both cases the real level is also stored
			// under a third key, so 55 still reaches the adapters.
			int level=AdSettings.getSettings().getLevel();
			// Levels above 40 are reported as 40
			if(level>40){
				values.put(StringDecoder.decode(new byte[] {}, 217), 40+"");
				values.put(StringDecoder3.decode(new byte[] {}, 229), StringDecoder.decode(new byte[] {}, 137));
			}else{
				values.put(StringDecoder.decode(new byte[] {}, 99), level+"");
			}
			
			values.put(StringDecoder.decode(new byte[] {}, 41), level+"");
			
			event(context, name, values);
		}else{
			for(AnalyticsAdapter listener: listeners){
				listener.event(context, name);
			}

			recordKeyBehavior(name, null);
		}
	}
	
	public void event(Context context, String name, String value) {
		// A null value falls back to the name-only overload, including its prefix handling.
		if(value==null){
			event(context, name);
		}else{
			for(AnalyticsAdapter listener: listeners){
				listener.event(context, name, value);
			}

			// The event name itself serves as the single key in the behavior record.
			HashMap<String, String> keyPairs=new HashMap<String, String>(1);
			keyPairs.put(name, value);
			recordKeyBehavior(name, keyPairs);
		}
	}
	
	public void event(Context context, String name, HashMap<String, String> values) {
		try{
			// A null map makes this copy throw, which is caught below, so nothing is sent. Each
			// adapter and the behavior record get their own copy, so changes one adapter makes to
			// its map do not reach the next.
			HashMap<String, String> tempValues=new HashMap<String, String>(values);
			for(AnalyticsAdapter listener: listeners){
				HashMap<String, String> subValue = new HashMap<String, String>(tempValues);
				listener.event(context, name, subValue);
			}

			HashMap<String, String> behaviourModel = new HashMap<String, String>(tempValues);
			recordKeyBehavior(name, behaviourModel);
		}catch(Throwable t){
			t.printStackTrace();
		}
	}
	
	/**
	 * Unlike the event overloads, this sends no key behavior record, and all adapters share the
	 * caller's params map.
	 */
	public void eventValue(Context context, String id, HashMap<String, String> params, int value) {
		for(AnalyticsAdapter listener: listeners){
			listener.eventValue(context, id, params, value);
		}
	}
	
	public void failLevel(String level, String reason) {
		for(AnalyticsAdapter listener: listeners){
			listener.failLevel(level, reason);
		}

		// The record name is a fixed decoded prefix joined with the level string; finishLevel,
		// startLevel and setPlayerLevel build theirs the same way with their own prefixes.
		recordKeyBehavior(StringDecoder3.decode(new byte[] {}, 236)+level, null);
	}
	
	public void finishLevel(String level, String score) {
		for(AnalyticsAdapter listener: listeners){
			listener.finishLevel(level, score);
		}

		recordKeyBehavior(StringDecoder.decode(new byte[] {}, 223)+level, null);
	}
	
	public void init(Context context) {
		if(!initialized){
			initialized=true;
			
			for(AnalyticsAdapter listener: listeners){
				listener.init(context);
			}

			// When the stored int is 0, which is also the default when it is absent, a 1 is
			// written and a one-time event goes out before the regular start event.
			if(Prefs.getInt(StringDecoder3.decode(new byte[] {}, 136), 0)==0){
				Prefs.putInt(StringDecoder3.decode(new byte[] {}, 184), 1);
				event(context, StringDecoder.decode(new byte[] {}, 234));
			}
			
			event(context, StringDecoder3.decode(new byte[] {}, 83));
		}
	}
	
	public void limitedEvent(Context context, String name, HashMap<String, String> values) {
		// A null map is replaced with a new one. A caller's map is changed in place by the four
		// device entries below.
		if(values==null){
			values=new HashMap<String, String>();
		}
		
		String ssidName=DeviceInfo.getWifiSsid();
		// The SSID is stored as returned, while the numeric readings below become text by string
		// concatenation.
		values.put(StringDecoder3.decode(new byte[] {}, 101), ssidName);
		
		String volume=""+DeviceInfo.getMusicVolume();
		
		values.put(StringDecoder3.decode(new byte[] {}, 246), volume);
		
		String status=""+DeviceInfo.getBatteryStatus();
		values.put(StringDecoder3.decode(new byte[] {}, 48), status);
		
		String battery=""+DeviceInfo.getBatteryLevel();
		values.put(StringDecoder.decode(new byte[] {}, 236), battery);
		
		// Every adapter receives the same map object without copying, and no key behavior record
		// is sent, unlike event(Context, String, HashMap).
		for(AnalyticsAdapter listener: listeners){
			listener.event(context, name, values);
		}
	}
	
	public void onPageEnd(String pageName) {
		for(AnalyticsAdapter listener: listeners){
			listener.onPageEnd(pageName);
		}
	}
	
	public void onPageStart(String pageName) {
		for(AnalyticsAdapter listener: listeners){
			listener.onPageStart(pageName);
		}
	}
	
	public void pay(double cash, double coin, int currencyType) {
		for(AnalyticsAdapter listener: listeners){
			listener.pay(cash, coin, currencyType);
		}
	}
	
	public void pay(double cash, String item, int itemNumber, double price, int currencyType) {
		for(AnalyticsAdapter listener: listeners){
			listener.pay(cash, item, itemNumber, price, currencyType);
		}
	}
	
	public void profileSignIn(String providerName) {
		for(AnalyticsAdapter listener: listeners){
			listener.profileSignIn(providerName);
		}
	}
	
	public void profileSignIn(String providerName, String name) {
		for(AnalyticsAdapter listener: listeners){
			listener.profileSignIn(providerName, name);
		}
	}
	
	public void profileSignOff() {
		for(AnalyticsAdapter listener: listeners){
			listener.profileSignOff();
		}
	}
	
	public void setAccountId(String accountId) {
		for(AnalyticsAdapter listener: listeners){
			listener.setAccountId(accountId);
		}
	}
	
	public void setFirstLaunchEvent(Context context, List<String> values) {
		for(AnalyticsAdapter listener: listeners){
			listener.setFirstLaunchEvent(context, values);
		}
	}
	
	public void setOpenGLContext(GL10 context) {
		for(AnalyticsAdapter listener: listeners){
			listener.setOpenGLContext(context);
		}
	}
	
	public void setPlayerLevel(int level) {
		for(AnalyticsAdapter listener: listeners){
			listener.setPlayerLevel(level);
		}

		// The int level is appended to the prefix as its decimal text.
		recordKeyBehavior(StringDecoder3.decode(new byte[] {}, 44)+level, null);
	}
	
	public void startLevel(String level) {
		for(AnalyticsAdapter listener: listeners){
			listener.startLevel(level);
		}

		recordKeyBehavior(StringDecoder.decode(new byte[] {}, 167)+level, null);
	}
	
	/**
	 * All adapters receive the same params map, so changes one adapter makes to it are seen by the
	 * adapters after it.
	 */
	public void trackCommonParameter(Map<String, Object> params) {
		for(AnalyticsAdapter listener: listeners){
			listener.trackCommonParameter(params);
		}
	}
	
	public void trackCustomParameter(String value) {
		for(AnalyticsAdapter listener: listeners){
			listener.trackCustomParameter(value);
		}
	}
	
	public void use(String item, int quantity, double price) {
		for(AnalyticsAdapter listener: listeners){
			listener.use(item, quantity, price);
		}
	}
}
