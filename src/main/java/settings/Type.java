/*
 * Enumerates three kinds of setting: title, color and text.
 */
package settings;

enum Type
{
  TITLE, COLOR, TEXT
}
