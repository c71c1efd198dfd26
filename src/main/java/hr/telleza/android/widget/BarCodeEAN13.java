/*
 * Draws an EAN-13 barcode from the view's text in place of the text itself. onDraw sizes an area
 * 113 modules wide, and drawBars fills it. drawBars normalizes the text to twelve digits with
 * toTwelveDigits and appends checkDigit. It then builds a bit string from the start guard, left
 * half, middle guard, right half and end guard. encodeLeftHalf uses the first digit to choose one
 * of ten L/G orders for the next six digits, through encodeLeft0..encodeLeft9, which are built on
 * encodeDigits. The last six digits always use the R table. Each '1' becomes one dark column one
 * module wide.
 */
package hr.telleza.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * @class BarCodeEAN13
 * Represents a barcode view with European Article Number (EAN) implemented as TextView widget.
 */
public class BarCodeEAN13 extends TextView {
	public Paint paint;
	/**
	 * The guard lengths (3, 5 and 3) plus twelve 7-bit digit codes add up to the 95 modules that
	 * drawBars draws.
	 */
	public String startGuard, middleGuard, endGuard;
	/**
	 * Each table is indexed by digit value 0..9. Every entry is 7 bits long, which keeps each half
	 * at 42 modules.
	 */
	public String[] oddCodes, evenCodes, rightCodes;
	public int lineColor;
	public int backgroundColor;

	{
		backgroundColor = Color.WHITE;
		lineColor = Color.BLACK;
		paint = new Paint();
		
		startGuard = "101";
		middleGuard = "01010";
		endGuard = "101";

		final String[] oddCodes0 = { // L-code
		"0001101", "0011001", "0010011", "0111101", "0100011",
				"0110001", "0101111", "0111011", "0110111", "0001011" };

		final String[] evenCodes1 = { // G-code
		"0100111", "0110011", "0011011", "0100001", "0011101",
				"0111001", "0000101", "0010001", "0001001", "0010111" };

		final String[] oddCodes1 = { // L-code with reverse bits
		"1110010", "1100110", "1101100", "1000010", "1011100",
				"1001110", "1010000", "1000100", "1001000", "1110100" };

		oddCodes = oddCodes0;
		evenCodes = evenCodes1;
		rightCodes = oddCodes1; // R-code

	}

	/**
	 * This constructor is protected, so only subclasses and classes in this package can create the
	 * view with a null Context.
	 */
	protected BarCodeEAN13() {
		super(null);
	}

	public BarCodeEAN13(Context context) {
		super(context);
	}

	public BarCodeEAN13(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Positions are counted from the left starting at 1. Digits in even positions count three
	 * times and digits in odd positions count once. The result is the amount that raises the sum
	 * to a multiple of 10. For "400638133393", the odd positions sum to 20 and the even ones to 23
	 * * 3 = 69, a total of 89, so the check digit is 10 - 9 = 1. Any non-digit makes parseInt
	 * throw.
	 */
	public static String checkDigit(String codeNo) {
		int result = 0;

		for (int i = codeNo.length(); i >= 1; i--) {
			String s = codeNo.substring(i - 1, i);
			int n = Integer.parseInt(s);

			if (i % 2 == 0) { // even. odd numbered codes are already sifted by 1
				n *= 3;
			}

			result += n;
		}

		// A sum already divisible by 10, such as 90, gives 10 at this step, and the next line
		// turns it into 0.
		result = 10 - result % 10;
		result = result % 10; // replace 10 with 0

		return Integer.toString(result);
	}

	/**
	 * Only the first twelve characters are examined, whether or not they are digits. Non-digits
	 * among them are dropped before zero-padding on the left. For example, "12-34567890123" keeps
	 * "12345678901" and becomes "012345678901". Null input gives "", and text with no digits gives
	 * twelve zeros.
	 */
	public static String toTwelveDigits(CharSequence charSequence) {
		StringBuffer sbuf = new StringBuffer();

		if (charSequence == null) {
			return "";
		}

		int length = charSequence.length();

		for (int i = 0; i < length; i++) {
			char c = charSequence.charAt(i);
			if (Character.isDigit(c)) {
				sbuf.append(c);
			}

			if (i >= 11) { // Stop after the 12th character.
				break;
			}
		}

		for (int i = sbuf.length(); i < 12; i++) { // pad with zeros to left.
			sbuf.insert(0, '0');
		}

		return sbuf.toString();
	}

	/**
	 * The first digit is not drawn as bars; it only chooses the L/G order for the next six digits.
	 * codeNo needs at least seven characters, and a non-digit first character yields an empty left
	 * half.
	 */
	public final String encodeLeftHalf(String codeNo) {
		switch (codeNo.charAt(0)) {
		case '0':
			return encodeLeft0(codeNo.substring(1));

		case '1':
			return encodeLeft1(codeNo.substring(1));

		case '2':
			return encodeLeft2(codeNo.substring(1));

		case '3':
			return encodeLeft3(codeNo.substring(1));

		case '4':
			return encodeLeft4(codeNo.substring(1));

		case '5':
			return encodeLeft5(codeNo.substring(1));

		case '6':
			return encodeLeft6(codeNo.substring(1));

		case '7':
			return encodeLeft7(codeNo.substring(1));

		case '8':
			return encodeLeft8(codeNo.substring(1));

		case '9':
			return encodeLeft9(codeNo.substring(1));
		}

		return "";
	}

	/**
	 * Each digit of s is used as an index 0..9 into code, so s must contain digits only. The
	 * output has seven characters per digit because every table entry has seven.
	 */
	public final String encodeDigits(String s, String[] code) {
		StringBuffer sbuf = new StringBuffer();

		for (int i = 0; i < s.length(); i++) {
			int n = Integer.parseInt(s.substring(i, i + 1));
			sbuf.append(code[n]);
		}

		return sbuf.toString();
	}

	/**
	 * When the first digit is 0, all six digits use the L table.
	 */
	public final String encodeLeft0(String s) {
		return encodeDigits(s, oddCodes);
	}

	/**
	 * The order here is L L G L G G. The other encodeLeft methods differ only in which table each
	 * of the six positions uses, and position one always uses L. Each position is taken with its
	 * own substring, so s needs at least six characters.
	 */
	public final String encodeLeft1(String s) {
		StringBuffer sbuf = new StringBuffer();

		sbuf.append(encodeDigits(s.substring(0, 1), oddCodes));
		sbuf.append(encodeDigits(s.substring(1, 2), oddCodes));
		sbuf.append(encodeDigits(s.substring(2, 3), evenCodes));
		sbuf.append(encodeDigits(s.substring(3, 4), oddCodes));
		sbuf.append(encodeDigits(s.substring(4, 5), evenCodes));
		sbuf.append(encodeDigits(s.substring(5, 6), evenCodes));

		return sbuf.toString();
	}

	public final String encodeLeft2(String s) {
		StringBuffer sbuf = new StringBuffer();

		sbuf.append(encodeDigits(s.substring(0, 1), oddCodes));
		sbuf.append(encodeDigits(s.substring(1, 2), oddCodes));
		sbuf.append(encodeDigits(s.substring(2, 3), evenCodes));
		sbuf.append(encodeDigits(s.substring(3, 4), evenCodes));
		sbuf.append(encodeDigits(s.substring(4, 5), oddCodes));
		sbuf.append(encodeDigits(s.substring(5, 6), evenCodes));

		return sbuf.toString();
	}

	public final String encodeLeft3(String s) {
		StringBuffer sbuf = new StringBuffer();

		sbuf.append(encodeDigits(s.substring(0, 1), oddCodes));
		sbuf.append(encodeDigits(s.substring(1, 2), oddCodes));
		sbuf.append(encodeDigits(s.substring(2, 3), evenCodes));
		sbuf.append(encodeDigits(s.substring(3, 4), evenCodes));
		sbuf.append(encodeDigits(s.substring(4, 5), evenCodes));
		sbuf.append(encodeDigits(s.substring(5, 6), oddCodes));

		return sbuf.toString();
	}

	public final String encodeLeft4(String s) {
		StringBuffer sbuf = new StringBuffer();

		sbuf.append(encodeDigits(s.substring(0, 1), oddCodes));
		sbuf.append(encodeDigits(s.substring(1, 2), evenCodes));
		sbuf.append(encodeDigits(s.substring(2, 3), oddCodes));
		sbuf.append(encodeDigits(s.substring(3, 4), oddCodes));
		sbuf.append(encodeDigits(s.substring(4, 5), evenCodes));
		sbuf.append(encodeDigits(s.substring(5, 6), evenCodes));

		return sbuf.toString();
	}

	public final String encodeLeft5(String s) {
		StringBuffer sbuf = new StringBuffer();

		sbuf.append(encodeDigits(s.substring(0, 1), oddCodes));
		sbuf.append(encodeDigits(s.substring(1, 2), evenCodes));
		sbuf.append(encodeDigits(s.substring(2, 3), evenCodes));
		sbuf.append(encodeDigits(s.substring(3, 4), oddCodes));
		sbuf.append(encodeDigits(s.substring(4, 5), oddCodes));
		sbuf.append(encodeDigits(s.substring(5, 6), evenCodes));

		return sbuf.toString();
	}

	public final String encodeLeft6(String s) {
		StringBuffer sbuf = new StringBuffer();

		sbuf.append(encodeDigits(s.substring(0, 1), oddCodes));
		sbuf.append(encodeDigits(s.substring(1, 2), evenCodes));
		sbuf.append(encodeDigits(s.substring(2, 3), evenCodes));
		sbuf.append(encodeDigits(s.substring(3, 4), evenCodes));
		sbuf.append(encodeDigits(s.substring(4, 5), oddCodes));
		sbuf.append(encodeDigits(s.substring(5, 6), oddCodes));

		return sbuf.toString();
	}

	public final String encodeLeft7(String s) {
		StringBuffer sbuf = new StringBuffer();

		sbuf.append(encodeDigits(s.substring(0, 1), oddCodes));
		sbuf.append(encodeDigits(s.substring(1, 2), evenCodes));
		sbuf.append(encodeDigits(s.substring(2, 3), oddCodes));
		sbuf.append(encodeDigits(s.substring(3, 4), evenCodes));
		sbuf.append(encodeDigits(s.substring(4, 5), oddCodes));
		sbuf.append(encodeDigits(s.substring(5, 6), evenCodes));

		return sbuf.toString();
	}

	public final String encodeLeft8(String s) {
		StringBuffer sbuf = new StringBuffer();

		sbuf.append(encodeDigits(s.substring(0, 1), oddCodes));
		sbuf.append(encodeDigits(s.substring(1, 2), evenCodes));
		sbuf.append(encodeDigits(s.substring(2, 3), oddCodes));
		sbuf.append(encodeDigits(s.substring(3, 4), evenCodes));
		sbuf.append(encodeDigits(s.substring(4, 5), evenCodes));
		sbuf.append(encodeDigits(s.substring(5, 6), oddCodes));

		return sbuf.toString();
	}

	public final String encodeLeft9(String s) {
		StringBuffer sbuf = new StringBuffer();

		sbuf.append(encodeDigits(s.substring(0, 1), oddCodes));
		sbuf.append(encodeDigits(s.substring(1, 2), evenCodes));
		sbuf.append(encodeDigits(s.substring(2, 3), evenCodes));
		sbuf.append(encodeDigits(s.substring(3, 4), oddCodes));
		sbuf.append(encodeDigits(s.substring(4, 5), evenCodes));
		sbuf.append(encodeDigits(s.substring(5, 6), oddCodes));

		return sbuf.toString();
	}

	/**
	 * w is the module width in pixels and rect is the area sized by onDraw. Bars start at
	 * rect.left and span rect's full height. The text is read again and encoded again on every
	 * call.
	 */
	public final void drawBars(Canvas canvas,  int w, Rect rect){
		int x = rect.left;
		int y = rect.top;
		String num = toTwelveDigits(getText().toString());
		String codeNo = num + checkDigit(num);

		String codeBinary;

		StringBuffer sbuf;

		// The first seven digits go to the left half: the parity-selecting first digit plus six
		// encoded digits. The right half below gets the remaining six, including the check digit.
		String leftHalf = encodeLeftHalf(codeNo.substring(0, 7));

		// The assembled string is 3 + 42 + 5 + 42 + 3 = 95 modules, which fits inside the
		// 113 that onDraw reserves.
		sbuf = new StringBuffer();
		sbuf.append(startGuard);
		sbuf.append(leftHalf);
		sbuf.append(middleGuard);
		sbuf.append(encodeDigits(codeNo.substring(7), rightCodes));
		sbuf.append(endGuard);

		codeBinary = sbuf.toString();
		
		// Only '1' bits are painted, but x moves by w for every bit, so light modules keep their
		// width.
		for (int i = 0; i < sbuf.length(); i++) {
			if (codeBinary.charAt(i) == '1') {
				canvas.drawRect(x, y, x + w, y + rect.height(), paint);
			}
			x += w;
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The module width is a whole number of pixels: a 400 px view gives 3, making the barcode
		// area 339 px wide. A view under 113 px would give 0, so 1 is forced and the area
		// overflows the view.
		int w = this.getWidth() / 113; // the barcode area is 113 modules wide
		if(w <= 0){
			w = 1;
		}
		
		// Only horizontal gravity is honored; the barcode area always spans the full view height.
		int hGravity = this.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
		Rect bounds = new Rect();
		Rect container = new Rect (0, 0, this.getWidth(), this.getHeight());
		// Bounds are 113 modules wide and full height. Bars start at its left edge, so the unused
		// 18 modules fall on the right.
		Gravity.apply(hGravity, w * 113, this.getHeight(), container, bounds);
		
		/*Background*/
		paint.setColor(backgroundColor);
		// The background fills the 113-module bounds, not the whole view. The text is never drawn
		// as text, because super.onDraw is not called.
		canvas.drawRect(bounds, paint);
		/*Barcode: display pattern*/
		paint.setColor(lineColor);
		drawBars(canvas, w, bounds);
	}

	/**
	 * Both setters only store the color. It is read during onDraw, so the change shows at the next
	 * draw, and nothing here requests one.
	 */
	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;		
	}

	public void setBackGroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;		
	}
}
