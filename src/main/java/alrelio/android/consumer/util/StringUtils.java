/*
 * Holds stateless string and unit helpers: email format check, HTML parsing across API levels, dp
 * to pixel conversion, sentence casing and an emptiness check.
 */
package alrelio.android.consumer.util;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {


    public static boolean isValidEmail(String valFull) {
        Pattern pattern = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(valFull);

        return matcher.matches();
    }


    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        Spanned result;
        // API 24 and later use the compact mode, which puts single line breaks between block
        // elements. Older versions use the one-argument form, whose warning is suppressed above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }


    public static int dpToPx(float dp, Context context) {
        // Multiplies dp by the screen density and truncates. At density 1.5, 10.5 dp gives 15.75,
        // which becomes 15 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }


    // Upper-cases the first letter and the first non-space letter after '.', '?' or '!'; lower-cases the rest.
    public static String toSentenceCase(String inputString) {

        String result = "";
        // inputString must not be null, since length() is called on it.
        if (inputString.length() == 0) {
            return result;
        }
        char firstChar = inputString.charAt(0);
        char firstCharToUpperCase = Character.toUpperCase(firstChar);
        // The first character is upper-cased even if it is a space, so " hi" stays " hi".
        result = result + firstCharToUpperCase;
        boolean terminalCharacterEncountered = false;
        char[] terminalCharacters = {'.', '?', '!'};
        for (int i = 1; i < inputString.length(); i++) {
            char currentChar = inputString.charAt(i);
            if (terminalCharacterEncountered) {
                // Only a plain space keeps the flag set. A tab or newline clears it, so the letter
                // after ".\n" stays lower-case.
                if (currentChar == ' ') {
                    result = result + currentChar;
                } else {
                    char currentCharToUpperCase = Character.toUpperCase(currentChar);
                    result = result + currentCharToUpperCase;
                    terminalCharacterEncountered = false;
                }
            } else {
                char currentCharToLowerCase = Character.toLowerCase(currentChar);
                result = result + currentCharToLowerCase;
            }
            // Checked after appending, so the flag applies from the next character. For example,
            // "hello. WORLD!" becomes "Hello. World!".
            for (char terminalCharacter : terminalCharacters) {
                if (currentChar == terminalCharacter) {
                    terminalCharacterEncountered = true;
                    break;
                }
            }
        }
        return result;
    }


    public static boolean isNotEmpty(String str) {
        // Returns false for null and for "", and true for " ".
        return str != null && !str.isEmpty();
    }


}
