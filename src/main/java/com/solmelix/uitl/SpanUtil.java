/*
 * Styles single characters of a string: createIndexRange builds a list of index maps, and
 * applySpans gives each listed character a relative size span or a colour span.
 */
package com.solmelix.uitl;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpanUtil {

    /**
     * Each map needs an "index" key, and each index i styles the range [i, i+1). An index at or
     * past src.length() makes setSpan throw IndexOutOfBoundsException. Size and colour lists are
     * independent, so one character can get both spans.
     */
    public static SpannableString applySpans(String src,
                                             float replaceSize,
                                             List<Map<String, Integer>> sizePos,
                                             int replaceColor,
                                             List<Map<String, Integer>> colors) {
        SpannableString spanText = new SpannableString(src);
        for (Map<String, Integer> sp : sizePos) {
            int index = sp.get("index");
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(replaceSize);
            spanText.setSpan(sizeSpan, index, index + 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        for (Map<String, Integer> color : colors) {
            int index = color.get("index");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(replaceColor);
            spanText.setSpan(colorSpan, index, index + 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

        }
        return spanText;
    }

    /**
     * endIndex is exclusive: createIndexRange(2, 5) gives indexes 2, 3 and 4, and a start at or
     * past the end gives an empty list.
     */
    public static List<Map<String, Integer>> createIndexRange(int startIndex,int endIndex){
        List<Map<String ,Integer>> changePos = new ArrayList<>();
        changePos.clear();
        for (int si=startIndex;si<endIndex;si++){
            Map<String,Integer> pos = new HashMap<>();
            pos.put("index",si);
            changePos.add(pos);
        }
        return changePos;
    }

}
