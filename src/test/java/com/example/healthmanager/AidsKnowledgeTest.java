/*
 * Checks the AIDS home's first tab after a login. Its knowledge text must contain a known entry. A
 * click on the QA link must start AIDS_QA, which is built from the started intent and whose text
 * opens with 艾滋病问答 and holds at least one 问： line.
 */
package com.example.healthmanager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AidsKnowledgeTest {

	@Test
	public void knowledgeTextShowsAndTheQaLinkOpensTheQaText() {
		AIDSHomeActivity home = AidsHome.start().get();
		View tab = AidsHome.tab(home, 0);
		String text = ((TextView) tab.findViewById(R.id.aids_knowledge)).getText().toString();
		assertTrue(text, text.contains("AZT——齐多夫定"));

		tab.findViewById(R.id.aids_QA).performClick();
		AIDS_QA qa = AidsHome.open(shadowOf(home).getNextStartedActivity(), AIDS_QA.class);
		String qaText = ((TextView) qa.findViewById(R.id.aids_wenda)).getText().toString();
		assertTrue(qaText, qaText.startsWith("艾滋病问答") && qaText.contains("问："));
	}
}
