package app.validation2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.StringUtils;

public class CardNumberUtils {

    /**
     * Validating the card number by Luhn algorithm.
     *
     * @return is valid card number.
     */
    static boolean isValidCardNumber( String number )
    {
        if( StringUtils.isBlank( number ) )
            return false;

        // Only spaces and dashes are stripped. Any other non-digit makes Integer.parseInt throw
        // NumberFormatException.
        String reverse = number.replaceAll( "[ \\-]+", "" );
        int sum = 0;
        int i = reverse.length() - 1;
        // Walks from the rightmost digit. checkByte alternates 0,1, so every second digit from the
        // right is doubled.
        for( int j = 0, checkByte = 0; i >= j; i-- ) {
            int v = Integer.parseInt( reverse.substring( i, i + 1 ) );
            if( 0 != checkByte ){
                v *= 2;
                // Doubling gives at most 18. Subtracting 9 equals its digit sum, e.g. 7 -> 14 ->
                // 5.
                if( v > 9 )
                    v -= 9;
            }
            sum += v;
            checkByte ^= 1;
        }
        // Example: 79927398713 sums to 70, so it is valid.
        return 0 == ( sum % 10 );
    }

    /**
     * Replaces every card number which passes the Luhn Check with "**** **** **** ****" template
     *
     * @param input Source string
     * @return Masked source string
     */
    public static String maskCardNumbers( String input )
    {
        return replaceCardNumbers( input, "**** **** **** ****" );
    }

    /**
     * Replaces every card number which passes the Luhn Check with replacement string
     *
     * @param input       Source string
     * @param replacement Replacement mask
     * @return Masked source string
     */
    public static String replaceCardNumbers( String input, String replacement )
    {
        // Every match starts and ends with a digit.
        Pattern regex = Pattern.compile( "[0-9][0-9 \\-]{11,19}[0-9]" ); // 13 to 21 characters of digits, spaces or dashes
        Matcher
                matcher =
                regex.matcher( input );
        while( matcher.find() )
        {
            // The matcher keeps scanning the original input, so replacements do not shift later
            // finds. Every occurrence of a valid match is replaced.
            if( isValidCardNumber( matcher.group() ) )
                input = input.replaceAll( matcher.group(), replacement );
        }
        return input;
    }
}
