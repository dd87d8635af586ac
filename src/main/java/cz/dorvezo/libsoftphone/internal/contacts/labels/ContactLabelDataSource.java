/*
 * Describes one kind of contact detail as a fixed table of TypeMapping rows. Each row links an
 * upper-case persistable label, an Android type constant and, optionally, an Android resource
 * name. The interface also supplies a prefix for the app's own string resources and a fallback
 * localizer. ContactLabelLocalizationFactory scans the table to turn Android types or stored
 * strings into ContactLabelLocalization objects, which then use the prefix and localizeInAndroid
 * to produce display text.
 */
package cz.dorvezo.libsoftphone.internal.contacts.labels;

import android.content.res.Resources;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Objects;

public interface ContactLabelDataSource {
	/**
	 * The lowercased persistable label is appended to this prefix to form a string resource name,
	 * and fromPersistableLabel strips it from stored values.
	 */
	@NonNull String getResourcePrefix();

	/**
	 * Every lookup scans this list in order and stops at the first match, so a duplicate label or
	 * type makes the later row unreachable for that key.
	 */
	@NonNull
	List<TypeMapping> getTypeMappings();

	/**
	 * Localizes a native Android type.
	 *
	 * @param resources   Android resources.
	 * @param androidType Android value of the label.
	 * @return Localized label.
	 */
	String localizeInAndroid(Resources resources, int androidType);

	/**
	 * Simple model class that maps Android values to persistable labels.
	 */
	class TypeMapping {
		/**
		 * Must be set in every row, because getAndroidType calls equals on it without a null
		 * check.
		 */
		String persistableLabel;
		/**
		 * May stay null; lookups compare it with Objects.equals against non-empty input, so a null
		 * name never matches.
		 */
		String androidResourceName;
		/**
		 * Holds 0 if the builder never sets it.
		 */
		int androidType;

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (!(o instanceof TypeMapping)) return false;
			TypeMapping that = (TypeMapping) o;
			return androidType == that.androidType &&
					Objects.equals(persistableLabel, that.persistableLabel) &&
					Objects.equals(androidResourceName, that.androidResourceName);
		}

		@Override
		public int hashCode() {
			return Objects.hash(androidType, persistableLabel, androidResourceName);
		}

		public static Builder builder() {
			return new Builder();
		}

		public static final class Builder {
			private final TypeMapping mTypeMapping;

			public Builder() {
				mTypeMapping = new TypeMapping();
			}

			public Builder androidResourceName(String androidResourceName) {
				this.mTypeMapping.androidResourceName = androidResourceName;
				return this;
			}

			public Builder androidType(int androidType) {
				this.mTypeMapping.androidType = androidType;
				return this;
			}

			/**
			 * Returns the instance the builder holds rather than a copy, so setter calls made
			 * after build still change the returned mapping.
			 */
			public TypeMapping build() {
				return mTypeMapping;
			}

			public Builder persistableLabel(String persistableLabel) {
				this.mTypeMapping.persistableLabel = persistableLabel;
				return this;
			}
		}
	}

}
