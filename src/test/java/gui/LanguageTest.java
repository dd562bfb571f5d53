/*
 * Switches the locale property between Swiss German and British English and checks that
 * StgrResources returns each language's label text. The finally block restores the JVM default
 * locale and resets the resources from a new property set, so that later tests see their usual
 * texts.
 */
package gui;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Locale;

import org.junit.jupiter.api.Test;

import utilities.PropertyName;
import utilities.StgrProperties;
import utilities.StgrResources;

public class LanguageTest extends AppFixture {

	@Test
	public void chosenLanguageGivesItsTexts() throws Exception {
		Locale l_Old = Locale.getDefault();
		try {
			StgrProperties l_Props = start().getApplProperties();
			l_Props.setProperty(PropertyName.LOCALE.m_Key, "de-CH");
			StgrResources.setLocale(l_Props);
			assertEquals("Zwischenablage:", StgrResources.getText("state.clp.Label"));
			l_Props.setProperty(PropertyName.LOCALE.m_Key, "en-GB");
			StgrResources.setLocale(l_Props);
			assertEquals("Clipboard:", StgrResources.getText("state.clp.Label"));
		} finally {
			Locale.setDefault(l_Old);
			StgrResources.setLocale(new StgrProperties("empty"));
		}
	}
}
