/*
 * Applies text queued by SetText to the field on the UI thread, using setTextKeepState to preserve
 * the field's selection state where possible.
 */
package com.galvarex;

final class SetTextFieldTextTask implements Runnable
{
	private MabUIEditableTextField editText;
	private String           text;

	SetTextFieldTextTask(MabUIEditableTextField editText, String text)
	{
		this.editText = editText;
		this.text = text;
	}

	@Override
	public final void run()
	{
		editText.text_field.setTextKeepState(text);
	}
}
