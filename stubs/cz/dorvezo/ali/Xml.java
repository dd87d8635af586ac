// A stand-in for the SIP engine's XML node (cz.dorvezo.ali.Xml), which can't be had: a small
// element tree (name, attributes, text, children) that the app builds accounts and pushes with.
package cz.dorvezo.ali;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Xml implements Cloneable {
	private final String mName;
	private final LinkedHashMap<String, String> mAttributes = new LinkedHashMap<>();
	private final List<Xml> mChildren = new ArrayList<>();
	private String mValue;

	public Xml(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}

	public String getValue() {
		return mValue;
	}

	public void setValue(String value) {
		mValue = value;
	}

	public String getAttribute(String name) {
		return mAttributes.get(name);
	}

	public void setAttribute(String name, String value) {
		mAttributes.put(name, value);
	}

	public List<Xml> getChildren() {
		return mChildren;
	}

	public Xml getChild(String name) {
		for (Xml child : mChildren) {
			if (child.mName.equals(name)) return child;
		}
		return null;
	}

	public Xml addChild(Xml child) {
		mChildren.add(child);
		return child;
	}

	public String getChildValue(String name) {
		Xml child = getChild(name);
		return child == null ? null : child.mValue;
	}

	/** Sets the text of the first child of that name, adding the child when it is missing. */
	public void setChildValue(String name, String value) {
		Xml child = getChild(name);
		if (child == null) child = addChild(new Xml(name));
		child.mValue = value;
	}

	@Override
	public Xml clone() {
		Xml copy = new Xml(mName);
		copy.mAttributes.putAll(mAttributes);
		copy.mValue = mValue;
		for (Xml child : mChildren) copy.mChildren.add(child.clone());
		return copy;
	}

	/** A node with one child per map entry. */
	public static Xml toXml(String name, Map<String, String> values) {
		Xml xml = new Xml(name);
		for (Map.Entry<String, String> e : values.entrySet()) {
			xml.setChildValue(e.getKey(), e.getValue());
		}
		return xml;
	}

	/** Parses a document; null for null or malformed text. */
	public static Xml parse(String text) {
		if (text == null) return null;
		try {
			XmlPullParser parser = android.util.Xml.newPullParser();
			parser.setInput(new StringReader(text));
			Xml root = null;
			List<Xml> stack = new ArrayList<>();
			for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
				if (ev == XmlPullParser.START_TAG) {
					Xml node = new Xml(parser.getName());
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						node.setAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
					}
					if (stack.isEmpty()) root = node;
					else stack.get(stack.size() - 1).addChild(node);
					stack.add(node);
				} else if (ev == XmlPullParser.TEXT && !stack.isEmpty()) {
					String t = parser.getText();
					if (t != null && !t.trim().isEmpty()) stack.get(stack.size() - 1).mValue = t.trim();
				} else if (ev == XmlPullParser.END_TAG) {
					stack.remove(stack.size() - 1);
				}
			}
			return root;
		} catch (XmlPullParserException | IOException e) {
			return null;
		}
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("<").append(mName);
		for (Map.Entry<String, String> e : mAttributes.entrySet()) {
			sb.append(' ').append(e.getKey()).append("=\"").append(escape(String.valueOf(e.getValue()))).append('"');
		}
		if (mValue == null && mChildren.isEmpty()) return sb.append("/>").toString();
		sb.append('>');
		if (mValue != null) sb.append(escape(mValue));
		for (Xml child : mChildren) sb.append(child);
		return sb.append("</").append(mName).append('>').toString();
	}
}
