/*
 * Loads the province and city lists from the loclist.xml asset and caches them in a static list
 * that getProvinces returns. Parsing is a pull loop: a State start tag opens a new Province named
 * by its first attribute, each City start tag adds its first attribute to that province's cities,
 * and the State end tag appends the province to the cache. Both static methods are synchronized on
 * the class, so loading and reading do not overlap.
 */
package com.brimelix.app.model;

import android.os.Build;
import android.util.Xml;

import com.brimelix.app.application.BrimelixApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 省数据格式
 * 
 */
public class Province {
	private static volatile List provinces = new ArrayList();

	public String state = "";
	public List cities = new ArrayList();

	private Province() {
	}

	public synchronized static List getProvinces() {
		if (provinces == null) {
			provinces = new ArrayList();
		}
		// Loading runs whenever the cached list is empty, so a load that added nothing is tried
		// again on the next call.
		if (provinces.size() == 0) {
			loadProvinces();
		}
		return provinces;
	}

	private synchronized static void loadProvinces() {
		InputStream in = null;

		try {

			// get a pull parser
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();

			XmlPullParser parser = factory.newPullParser();
			// Below Honeycomb the platform's own Xml parser replaces the one from the factory.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				parser = Xml.newPullParser();

			}
			// set input source
			in = BrimelixApplication.getInstance().getAssets().open("loclist.xml");
			parser.setInput(in, "UTF-8");

			// parsing events
			int eventType = parser.getEventType();
			Province province = null ;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:
					if ("State".equals(parser.getName())) {
						province = new Province();
						province.state = "" + parser.getAttributeValue(0);

					}
					if ("City".equals(parser.getName())) {
						province.cities.add("" + parser.getAttributeValue(0));

					}

					break;
				case XmlPullParser.END_TAG:
					if ("State".equals(parser.getName())) {
						provinces.add(province);

					}
					break;

				}

				// next event
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
