/*
 * Callback with one method that receives a number as a string.
 */
package app.numberselector;

public interface NumberSelectorListener {
	void accept(String number);
}
