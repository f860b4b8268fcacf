package com.mm.bill;

/**
 * A label on a profile page: its text and its position in pixels. Saved labels (custom) are
 * deleted through the server, the others only from the list.
 */
public class LabelInfo {

	private String text;

	private int x;

	private int y;

	private boolean saved;

	private boolean dragging;

	public String getText() {
		return text;
	}

	public String getTag() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTag(String text) {
		this.text = text;
	}

	public int getX() {
		return x;
	}

	public int getPosX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setPosX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public int getPosY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setPosY(int y) {
		this.y = y;
	}

	public boolean isCustom() {
		return saved;
	}

	public void setSaved(boolean saved) {
		this.saved = saved;
	}

	public void setDragging(boolean dragging) {
		this.dragging = dragging;
	}
}
