// A stand-in for the SIP engine's public API (cz.dorvezo.libsoftphone), which can't be had:
// a SIP account as an <account> node with the origin of the edit.
package cz.dorvezo.libsoftphone.account;

import cz.dorvezo.ali.Xml;
import cz.dorvezo.libsoftphone.mergeable.MergeableNodeAttributes;

public class AccountXml {
	private final Xml mXml;
	private final MergeableNodeAttributes mAttributes;

	public AccountXml(Xml xml, MergeableNodeAttributes attributes) {
		mXml = xml;
		mAttributes = attributes;
	}

	public Xml getXml() {
		return mXml;
	}

	public MergeableNodeAttributes getAttributes() {
		return mAttributes;
	}

	/** The account id: the "id" attribute. */
	public String getId() {
		return mXml.getAttribute("id");
	}

	@Override
	public String toString() {
		return "AccountXml{" + getId() + "}";
	}
}
