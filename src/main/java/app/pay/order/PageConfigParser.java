/*
 * Loads an XML text from the app's private files, or else from the assets under the same name,
 * keeps it in source and walks it once with a pull parser. Children of a block opened by one tag
 * name fill one Page from their trimmed text, and the Page joins pages at the block's closing tag.
 * Any other element whose next token is text goes into values under its tag name, and a later
 * duplicate overwrites an earlier one. A parse or number error is logged and ends the walk,
 * keeping what was gathered.
 */
package app.pay.order;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder2;

public class PageConfigParser {
	public List<Page> pages = new ArrayList<Page>();
	public HashMap<String, String> values = new HashMap<String, String>();
	public String source = null;

	/**
	 * Nothing is cleared first, so a second call appends to pages; if no text can be read, every
	 * field stays as it was.
	 */
	public void parse(Context context, String fileName) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			String xml = readSource(context, fileName);
			if (xml == null) {
				return;
			}
			source = xml;
			parser.setInput(new StringReader(xml));
			int eventCode = parser.getEventType();
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_TAG: {
					String nodeName = parser.getName();
					eventCode = parser.next();
					// the token after a start tag is examined without advancing the parser again
					if (StringDecoder.decode(new byte[] {}, 134).equals(nodeName)) {
						continue;
					} else if (StringDecoder2.decode(new byte[] {}, 209).equals(nodeName)) {
						// The Page is made on the first child with text, so a block whose children
						// are all empty adds nothing.
						Page page = null;
						pages:
						while (eventCode != XmlPullParser.END_DOCUMENT) {
							switch (eventCode) {
							case XmlPullParser.START_TAG: {
								String subnodeName = parser.getName();
								// A child whose next token is not text sets no field; the loop's
								// next() then moves past it.
								if (parser.next() == XmlPullParser.TEXT) {
									String value = parser.getText();
									if (value != null) {
										value = value.trim();
										if (page == null)
											page = new Page();
										if (StringDecoder.decode(new byte[] {}, 101).equals(subnodeName)) {
											// A non-numeric id or order, or a bad scale, throws
											// here and ends the whole parse through the outer
											// catch.
											page.setId(Integer.parseInt(value));
										} else if (StringDecoder.decode(new byte[] {}, 128).equals(subnodeName)) {
											page.setOrder(Integer.parseInt(value));
										} else if (StringDecoder.decode(new byte[] {}, 232).equals(subnodeName)) {
											page.setTitle(value);
										} else if (StringDecoder.decode(new byte[] {}, 255).equals(subnodeName)) {
											page.setUrl(value);
										} else if (StringDecoder.decode(new byte[] {}, 4).equals(subnodeName)) {
											page.setScale(Float.parseFloat(value));
										}
									}
								}
								break;
							}
							case XmlPullParser.END_TAG: {
								// a page ends at its closing tag; the outer loop resumes from that token
								if (StringDecoder.decode(new byte[] {}, 23).equals(parser.getName())) {
									if (page != null) {
										pages.add(page);
									}
									break pages;
								}
								break;
							}
							default:
								break;
							}
							eventCode = parser.next();
						}
					} else {
						// Example: an element holding only nested elements stores "" after
						// trimming, and a leaf with text " 42 " stores "42".
						if (eventCode == XmlPullParser.TEXT) {
							String value = parser.getText();
							if (value != null) {
								value = value.trim();
								values.put(nodeName, value);
							}
						}

					}
					// The outer switch has no text case, so the kept token is skipped on the next
					// pass; after a page block it is the block's end tag.
					continue;
				}
				case XmlPullParser.END_TAG: {
					break;
				}
				}
				eventCode = parser.next();
			}
		} catch (Exception e) {
			Log.e(StringDecoder.decode(new byte[] {}, 139), e.toString());
		}
	}

	public List<Page> getPages() {
		return pages;
	}

	/**
	 * Private files come first; on IOException the asset is tried, and null comes back only if
	 * both fail. Bytes are decoded with the platform default charset.
	 */
	public final String readSource(Context context, String fileName) {
		try {
			FileInputStream fis = context.openFileInput(fileName);
			byte[] contents = new byte[fis.available()];
			fis.read(contents);
			fis.close();
			return new String(contents);
		} catch (IOException e) {
			try {
				InputStream is = context.getAssets().open(fileName);
				byte[] contents = new byte[is.available()];
				is.read(contents);
				is.close();
				return new String(contents);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Gives the first page added with that id, or null; a later page with the same id is never
	 * found.
	 */
	public Page findPageById(int id) {
		for (Page page : pages) {
			if (page != null && page.getId() == id)
				return page;
		}
		return null;
	}

	public int pageCount() {
		return pages.size();
	}

	public String getSource() {
		return source;
	}

	public static class Page {
		public String title = "";
		public int id;
		public String url = "";
		public float scale = 0;
		public int order;

		public int getOrder() {
			return order;
		}

		public void setOrder(int order) {
			this.order = order;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setScale(float scale) {
			this.scale = scale;
		}

		public String describe() {
			return StringDecoder.decode(new byte[] {}, 122) + id + StringDecoder2.decode(new byte[] {}, 28) + order +
					 StringDecoder.decode(new byte[] {}, 223) + title + StringDecoder.decode(new byte[] {}, 75)
					+ url + StringDecoder.decode(new byte[] {}, 229) + scale +
					StringDecoder2.decode(new byte[] {}, 136);
		}
	}
}
