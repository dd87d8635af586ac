/*
 * Three message kinds, each carrying a fixed upper-case string in the public type field.
 */
package app.analytics4;

public enum MessageType {
    Image("IMAGE"),
    Text("TEXT"),
    TextAndImage("TEXT_AND_IMAGE");

    public final String type;

    MessageType(String type) {
        this.type = type;
    }
}
