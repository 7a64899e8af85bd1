/*
 * Checks RegexUtils.checkMobile on two valid numbers and on each kind of rejected number: second
 * digit 2, ten or twelve digits, a letter, a country prefix, and the empty string.
 */
package ai.mychannel.android.phone.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegexUtilsTest {

    @Test
    public void mobileIsElevenDigitsStartingWithOneThenThreeToNine() {
        assertTrue(RegexUtils.checkMobile("13812345678"));
        assertTrue(RegexUtils.checkMobile("19912345678"));
        // Same length as the valid numbers, so only the second digit, 2, makes it fail.
        assertFalse(RegexUtils.checkMobile("12812345678"));
        assertFalse(RegexUtils.checkMobile("1381234567"));
        assertFalse(RegexUtils.checkMobile("138123456789"));
        assertFalse(RegexUtils.checkMobile("1381234567a"));
        assertFalse(RegexUtils.checkMobile("+8613812345678"));
        assertFalse(RegexUtils.checkMobile(""));
    }
}
