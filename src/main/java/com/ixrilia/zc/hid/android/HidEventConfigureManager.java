/*
 * Keeps three pools of HID device configurations and picks one for an input device name. An XML
 * pull-parser state machine turns a configuration document into OverridableHidEventConfigure
 * entries, one per HIDDeviceConfig block, and returns the document's FileVersionNumber. The
 * bundled asset and the file from ApplicationHolder.openRemoteFile each load once into their own
 * static set, each with its version. Configures added through addConfigure or
 * loadConfigurationFromInputStream go into a third set. findForInputDeviceName searches that third
 * set first, then chooses between the other two by version and by the default entry's
 * EnableOverride flag.
 */
package com.ixrilia.zc.hid.android;

import android.app.Application;
import android.util.Log;

import com.ixrilia.app.ApplicationHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * All state and methods are static, so callers use the class without creating an instance.
 */
public class HidEventConfigureManager {
	private static final String TAG = HidEventConfigureManager.class
			.getSimpleName();

	/**
	 * Version of the loaded asset document, or -1 if that document had no FileVersionNumber;
	 * compared against qsappVersion in findForInputDeviceName.
	 */
	private static int defaultVersion = 0;
	/**
	 * Version of the document from openRemoteFile; a QSApp entry can replace a default entry only
	 * when this is strictly greater than defaultVersion.
	 */
	private static int qsappVersion = 0;
	/**
	 * Null means not loaded yet or the last attempt failed, which lets the loader try again; once
	 * non-null the set is never reloaded.
	 */
	private static Set defaultConfigures = null;
	private static Set qsappConfigures = null;
	/**
	 * Entries added at run time, which win over both file-based sets. It is synchronized so adds,
	 * removes and lookups can come from different threads; lookups also hold its lock while
	 * iterating.
	 */
	private static final Set configures = Collections
			.synchronizedSet(new HashSet());
	/**
	 * Read-only view of configures returned by getConfigures; it follows later adds and removes.
	 */
	private static final Set configuresView = Collections
			.unmodifiableSet(configures);

	/**
	 * Parses one document into set and returns its FileVersionNumber, or -1 when that element is
	 * absent or the parser cannot be created. Entries are added to set as each HIDDeviceConfig
	 * closes, so on a later error the earlier entries stay in set. Null arguments throw
	 * IllegalArgumentException before parsing starts; every reported error ends in an IOException.
	 */
	private static int _loadConfigurationFromInputStream(Set set,
			InputStream is) throws IOException {
		if (set == null || is == null) {
			throw new IllegalArgumentException();
		} else {
			// The state records which element is open. Each start tag is accepted only from its
			// parent's state and at a fixed depth, and the matching end tag returns to the
			// parent's state.
			final int LOADSTATE_DEFAULT = 0;
			final int LOADSTATE_HIDCONFIGURATIONS = 1;
			final int LOADSTATE_FILE_VERSION_NUMBER = 2;
			final int LOADSTATE_DEVICE_CONFIG = 3;
			final int LOADSTATE_DEVICE_NAME = 4;
			final int LOADSTATE_ENABLE_OVERRIDE = 5;
			final int LOADSTATE_BUTTON_LIST = 6;
			final int LOADSTATE_BUTTON = 7;
			final int LOADSTATE_JOYSTICK_LIST = 8;
			final int LOADSTATE_JOYSTICK = 9;
			final int LOADSTATE_X_AXIS = 10;
			final int LOADSTATE_Y_AXIS = 11;

			// Message levels for _outErr: an error is followed by an exception that aborts the
			// parse, while a warning lets it continue.
			final int OUTPUT_TYPE_ERROR = 0;
			final int OUTPUT_TYPE_WARNING = 1;
			XmlPullParser parser;
			try {
				XmlPullParserFactory factory = XmlPullParserFactory
						.newInstance();
				parser = factory.newPullParser();
				parser.setInput(is, null);
			} catch (XmlPullParserException e) {
				if (true) {
					return -1;
				}
			}
			int fileVersionNum = -1;
			boolean enableOverride = true;
			Set deviceNames = null;
			int deviceDepth = 0;
			int xAxisId = -1;
			float xAxisMax = 1.0F;
			float xAxisMin = -1F;
			float xAxisFlat = 0.0F;
			int yAxisId = -1;
			float yAxisMax = 1.0F;
			float yAxisMin = -1F;
			float yAxisFlat = 0.0F;
			// Names seen anywhere in this document, so a name already used by an earlier device
			// block is warned about and skipped instead of being mapped twice.
			Set allDeviceNames = Collections
					.synchronizedSet(new HashSet());
			ArrayList buttonList = null;
			ArrayList joystickList = null;
			// Set once a Button start tag is fully parsed; the Button end tag adds a HidButton
			// only while it is set.
			boolean buttonIdExists = false;
			// nameExists marks that this device block already had an EnableOverride; it is cleared
			// when the block ends.
			boolean nameExists = false;
			// buttonId and joystickId restart at 0 for each list and are used only to number
			// entries in log lines.
			int buttonId = 0;
			int buttonCode = 0;
			String label = null;
			int androidKeyCode = 0;
			int joystickId = 0;
			try {
				int event = parser.getEventType();
				int state = LOADSTATE_DEFAULT;
				// Loops until END_DOCUMENT; parser.next() at the bottom advances one event per
				// pass.
				do {
					if (event == XmlPullParser.END_DOCUMENT) {
						break;
					}
					switch (event) {
						case XmlPullParser.START_TAG: {
							String s = parser.getName();
							if (s.equals("HIDConfigurations")) {
								if (state == LOADSTATE_DEFAULT) {
									// The root must start from the initial state at depth 1;
									// anywhere else it is an error.
									if (parser.getDepth() == 1) {
										state = LOADSTATE_HIDCONFIGURATIONS;
									} else {
										_outErr(OUTPUT_TYPE_ERROR, parser
												.getPositionDescription(),
												"HIDConfigurations", null,
												"Element depth error.");
										throw new Exception();
									}
								} else {
									_outErr(OUTPUT_TYPE_ERROR, parser
											.getPositionDescription(),
											"HIDConfigurations",
											null, "Element depth error.");
									throw new Exception();
								}
							} else if (s.equals("FileVersionNumber")) {
								if (state == LOADSTATE_HIDCONFIGURATIONS
										&& parser.getDepth() == 2) {
									// -1 means not yet seen, so a second FileVersionNumber is
									// rejected.
									if (fileVersionNum != -1) {
										_outErr(OUTPUT_TYPE_ERROR, parser
												.getPositionDescription(),
												"FileVersionNumber",
												null, "Duplication.");
										throw new Exception();
									} else {
										state = LOADSTATE_FILE_VERSION_NUMBER;
										try {
											// Integer.valueOf on a missing attribute also throws
											// NumberFormatException, so a missing value is
											// reported as "null" not being a number.
											fileVersionNum = Integer
													.valueOf(parser
															.getAttributeValue(
																	null,
																	"value"))
													.intValue();
										} catch (NumberFormatException e) {
											_outErr(OUTPUT_TYPE_ERROR, parser
															.getPositionDescription(),
													"FileVersionNumber", "value",
													"\""	+ parser.getAttributeValue(null,"value") + "\" is not a number.");
											throw new Exception();
										}
										// Only positive versions are accepted; value="0" or
										// value="-3" aborts the parse.
										if (fileVersionNum <= 0) {
											_outErr(OUTPUT_TYPE_ERROR, parser.getPositionDescription(), "FileVersionNumber", "value", "\"" + parser.getAttributeValue(null, "value") + "\" is less than 0.");
											throw new Exception();
										}
									}
								} else {
									_outErr(OUTPUT_TYPE_ERROR, parser
													.getPositionDescription(),
											"FileVersionNumber", null,
											"Element depth error.");
									throw new Exception();
								}
							} else if (s.equals("HIDDeviceConfig")) {
								if (state == LOADSTATE_HIDCONFIGURATIONS
										&& parser.getDepth() == 2) {
									// Children of this block are checked against deviceDepth + 1,
									// buttons and joysticks against + 2, and axes against + 3;
									// with the root at depth 1 these are depths 3, 4 and 5.
									deviceDepth = parser.getDepth();
									state = LOADSTATE_DEVICE_CONFIG;
									// Reset for each block, so a block without EnableOverride
									// defaults to true and does not inherit the previous block's
									// names or lists.
									enableOverride = true;
									deviceNames = null;
									buttonList = null;
									joystickList = null;
								} else {
									_outErr(OUTPUT_TYPE_ERROR, parser
													.getPositionDescription(),
											"HIDDeviceConfig", null, "Element depth error.");
									throw new Exception();
								}
							} else if (s.equals("EnableOverride")) {
								if (state == LOADSTATE_DEVICE_CONFIG
										&& parser.getDepth() == deviceDepth + 1) {
									if (nameExists) {
										_outErr(OUTPUT_TYPE_ERROR, parser.getPositionDescription(), "EnableOverride", null, "Duplication.");
										throw new Exception();
									} else if (parser.getAttributeValue(null,
											"value") == null) {
										_outErr(OUTPUT_TYPE_ERROR, parser.getPositionDescription(), "EnableOverride", "value", "not found.");
										throw new Exception();
									} else {
										state = LOADSTATE_ENABLE_OVERRIDE;
										nameExists = true;
										// Boolean.valueOf is true only for "true" in any letter
										// case; any other text, such as "yes", gives false.
										enableOverride = Boolean.valueOf(parser.getAttributeValue(null,"value"));
									}
								} else {
									_outErr(OUTPUT_TYPE_ERROR, parser
													.getPositionDescription(),
											"EnableOverride", null, "Element depth error.");
									throw new Exception();
								}
							} else if (s.equals("DeviceName")) {
								if (state == LOADSTATE_DEVICE_CONFIG
										&& parser.getDepth() == deviceDepth + 1) {
									state = LOADSTATE_DEVICE_NAME;
									String dName = parser.getAttributeValue(null,"value");
									if (dName == null) {
										_outErr(OUTPUT_TYPE_ERROR, parser.getPositionDescription(), "DeviceName", "value", "not found.");
										throw new Exception();
									} else {
										// A name already taken by any block in this document is
										// skipped with a warning, so each name maps to at most one
										// entry per document.
										if (!allDeviceNames.add(dName)) {
											_outErr(OUTPUT_TYPE_WARNING,parser.getPositionDescription(),
													"DeviceName","value","Device name \"" + dName + "\" repeated. Ignore.");
										} else {
											if (deviceNames == null) {
												deviceNames = new HashSet();
											}
											if (!deviceNames.add(dName)) {
												_outErr(OUTPUT_TYPE_WARNING, parser
																.getPositionDescription(),
														"DeviceName","value","Device name \""+ dName + "\" repeated. Ignore.");
											}
										}
									}
								} else {
									_outErr(OUTPUT_TYPE_ERROR, parser
											.getPositionDescription(),
											"DeviceName", null,"Element depth error.");
									throw new Exception();
								}
							} else if (s.equals("ButtonList")) {
								if (state == LOADSTATE_DEVICE_CONFIG
										&& parser.getDepth() == deviceDepth + 1) {
									state = LOADSTATE_BUTTON_LIST;
									// A second ButtonList in one block is an error; the lists from
									// two such tags are not merged.
									if (buttonList != null) {
										_outErr(OUTPUT_TYPE_ERROR, parser
														.getPositionDescription(),
												"ButtonList", null,
												"Duplication.");
										throw new Exception();
									} else {
										buttonList = new ArrayList();
										buttonId = 0;
									}
								} else {
									_outErr(OUTPUT_TYPE_ERROR, parser
											.getPositionDescription(),
											"ButtonList", null,
											"Element depth error.");
									throw new Exception();
								}
							} else if (s.equals("Button")) {
								if (state == LOADSTATE_BUTTON_LIST
										&& parser.getDepth() == deviceDepth + 2) {
									state = LOADSTATE_BUTTON;
									String code = null;
									code = parser.getAttributeValue(
													null, "buttonCode");
									if (code == null) {
										_outErr(OUTPUT_TYPE_ERROR, parser
														.getPositionDescription(),
												"Button", "buttonCode", "not found.");
										throw new Exception();
									}
									// buttonCode names a public static int field of
									// com.ixrilia.zc.event.ButtonEvent, read by reflection. An
									// unknown name is reported as unusable; other reflection
									// failures abort the parse with only a stack trace.
									try {
										buttonCode = Class.forName(
														"com.ixrilia.zc.event.ButtonEvent")
														.getField(code)
														.getInt(null);
									} catch (java.lang.ClassNotFoundException e2) {
										e2.printStackTrace();
										throw new Exception();
									} catch (java.lang.SecurityException e2) {
										e2.printStackTrace();
										throw new Exception();
									} catch (java.lang.NoSuchFieldException e2) {
										_outErr(OUTPUT_TYPE_ERROR, parser
														.getPositionDescription(),
												"Button", "buttonCode", "\"" + code + "\" cannot be used.");
										throw new Exception();
									} catch (java.lang.IllegalArgumentException e2) {
										e2.printStackTrace();
										throw new Exception();
									} catch (java.lang.IllegalAccessException e2) {
										e2.printStackTrace();
										throw new Exception();
									}

									String keyCodeName = null;
									keyCodeName = parser.getAttributeValue(null, "androidKeyCode");
									if (keyCodeName == null) {
										_outErr(OUTPUT_TYPE_ERROR, parser
														.getPositionDescription(),
												"Button", "androidKeyCode", "not found.");
										throw new Exception();
									}
									// androidKeyCode names a KeyEvent constant; for example
									// "KEYCODE_BUTTON_A" resolves to KeyEvent.KEYCODE_BUTTON_A.
									try {
										androidKeyCode = Class
												.forName("android.view.KeyEvent")
												.getField(keyCodeName)
												.getInt(null);
									} catch (java.lang.ClassNotFoundException e2) {
										e2.printStackTrace();
										throw new Exception();
									} catch (java.lang.SecurityException e2) {
										e2.printStackTrace();
										throw new Exception();
									} catch (java.lang.NoSuchFieldException e2) {
										_outErr(OUTPUT_TYPE_ERROR, parser
														.getPositionDescription(),
												"Button", "androidKeyCode",
												"\"" + keyCodeName
														+ "\" cannot be used.");
										throw new Exception();
									} catch (java.lang.IllegalArgumentException e2) {
										e2.printStackTrace();
										throw new Exception();
									} catch (java.lang.IllegalAccessException e2) {
										e2.printStackTrace();
										throw new Exception();
									}

									// label is optional and may be null; text content inside the
									// Button element replaces it (see the TEXT case).
									label = parser.getAttributeValue(null, "label");
									buttonIdExists = true;
								} else {
									_outErr(OUTPUT_TYPE_ERROR, parser
													.getPositionDescription(),
											"Button", null, "Element depth error.");
									throw new Exception();
								}
							} else if (s.equals("JoystickList")) {
								if (state == LOADSTATE_DEVICE_CONFIG
										&& parser.getDepth() == deviceDepth + 1) {
									state = LOADSTATE_JOYSTICK_LIST;
									if (joystickList != null) {
										_outErr(OUTPUT_TYPE_ERROR, parser.getPositionDescription(),
												"JoystickList", null, "Duplication.");
										throw new Exception();
									} else {
										joystickList = new ArrayList();
										joystickId = 0;
									}
								} else {
									_outErr(OUTPUT_TYPE_ERROR, parser.getPositionDescription(), "JoystickList", null, "Element depth error.");
									throw new Exception();
								}
							} else if (s.equals("Joystick")) {
								if (state == LOADSTATE_JOYSTICK_LIST
										&& parser.getDepth() == deviceDepth + 2) {
									state = LOADSTATE_JOYSTICK;
									// Each Joystick starts with unset X and Y axes (id -1), range
									// -1 to 1 and flat 0; an axis left out of the element keeps
									// these values.
									xAxisId = -1;
									xAxisMin = -1.0F;
									xAxisMax = 1.0F;
									xAxisFlat = 0.0F;
									yAxisId = -1;
									yAxisMin = -1.0F;
									yAxisMax = 1.0F;
									yAxisFlat = 0.0F;
								} else {
									_outErr(OUTPUT_TYPE_ERROR, parser.getPositionDescription(), "Joystick", null, "Element depth error.");
									throw new Exception();
								}
							} else if (s.equals("XAxis")) {
								if (state == LOADSTATE_JOYSTICK
										&& parser.getDepth() == deviceDepth + 3) {
									// An axisId of -1 means no XAxis yet in this Joystick, so a
									// second XAxis is rejected.
									if (xAxisId != -1) {
										_outErr(OUTPUT_TYPE_ERROR, parser.getPositionDescription(), "XAxis", null, "Duplication.");
										throw new Exception();
									} else {
										state = LOADSTATE_X_AXIS;
										String id2 = null;
										id2 = parser.getAttributeValue(null,"axisId");
										if (id2 == null) {
											_outErr(OUTPUT_TYPE_ERROR, parser.getPositionDescription(), "XAxis", "axisId", "not found.");
											throw new Exception();
										}
										try {
											// axisId names a MotionEvent constant, such as
											// "AXIS_X".
											xAxisId = Class.forName("android.view.MotionEvent").getField(id2).getInt(null);
										} catch (java.lang.ClassNotFoundException e2) {
											e2.printStackTrace();
											throw new Exception();
										} catch (java.lang.SecurityException e2) {
											e2.printStackTrace();
											throw new Exception();
										} catch (java.lang.NoSuchFieldException e2) {
											_outErr(OUTPUT_TYPE_ERROR, parser.getPositionDescription(), "XAxis", "axisId", "\"" + id2 + "\" cannot be used.");
											throw new Exception();
										} catch (java.lang.IllegalArgumentException e2) {
											e2.printStackTrace();
											throw new Exception();
										} catch (java.lang.IllegalAccessException e2) {
											e2.printStackTrace();
											throw new Exception();
										}

										// max, min and flat are all required and are stored as
										// parsed.
										String axisMax = parser.getAttributeValue(null, "max");
										if (axisMax == null) {
											_outErr(OUTPUT_TYPE_ERROR, parser.getPositionDescription(), "XAxis", "max", "not found.");
											throw new Exception();
										}
										try {
											// Float.valueOf also accepts forms such as "0.5f" or
											// "1e-2".
											xAxisMax = Float.valueOf(axisMax);
										} catch (NumberFormatException e) {
											_outErr(OUTPUT_TYPE_ERROR, parser
															.getPositionDescription(),
													"XAxis", "max",
													"\""	+ parser.getAttributeValue(null,"max")	+ "\" is not a number.");
											throw new Exception();
										}

										String axisMin = parser.getAttributeValue(null, "min");
										if (axisMin == null) {
											_outErr(OUTPUT_TYPE_ERROR, parser.getPositionDescription(), "XAxis", "min", "not found.");
											throw new Exception();
										}
										try {
											xAxisMin = Float.valueOf(axisMin);
										} catch (NumberFormatException e) {
											_outErr(OUTPUT_TYPE_ERROR, parser
															.getPositionDescription(),
													"XAxis", "min", "\""
															+ parser.getAttributeValue(
																	null,
																	"min")
															+ "\" is not a number.");
											throw new Exception();
										}

										String axisFlat = parser.getAttributeValue(null, "flat");
										if (axisFlat == null) {
											_outErr(OUTPUT_TYPE_ERROR, parser
															.getPositionDescription(),
													"XAxis", "flat", "not found.");
											throw new Exception();
										}
										try {
											xAxisFlat = Float.valueOf(axisFlat);
										} catch (NumberFormatException e) {
											_outErr(OUTPUT_TYPE_ERROR, parser
															.getPositionDescription(),
													"XAxis", "flat",
													"\""
															+ parser.getAttributeValue(
																	null,
																	"flat")
															+ "\" is not a number.");
											throw new Exception();
										}
									}
								} else {
									_outErr(OUTPUT_TYPE_ERROR, parser.getPositionDescription(), "XAxis", null, "Element depth error.");
									throw new Exception();
								}
							} else if (s.equals("YAxis")) {
								if (state == LOADSTATE_JOYSTICK
										&& parser.getDepth() == deviceDepth + 3) {
									// Follows the same rules as XAxis: one YAxis per Joystick, an
									// axisId taken from MotionEvent, and max, min and flat all
									// required.
									if (yAxisId != -1) {
										_outErr(OUTPUT_TYPE_ERROR, parser
														.getPositionDescription(),
												"YAxis", null, "Duplication.");
										throw new Exception();
									} else {
										state = LOADSTATE_Y_AXIS;
										String id2 = parser.getAttributeValue(null,
														"axisId");
										if (id2 == null) {
											_outErr(OUTPUT_TYPE_ERROR, parser
															.getPositionDescription(),
													"YAxis", "axisId", "not found.");
											throw new Exception();
										}
										try {
											yAxisId = Class.forName("android.view.MotionEvent").getField(id2).getInt(null);
										} catch (java.lang.ClassNotFoundException e2) {
											e2.printStackTrace();
											throw new Exception();
										} catch (java.lang.SecurityException e2) {
											e2.printStackTrace();
											throw new Exception();
										} catch (java.lang.NoSuchFieldException e2) {
											_outErr(OUTPUT_TYPE_ERROR, parser.getPositionDescription(), "YAxis", "axisId", "\"" + id2 + "\" cannot be used.");
											throw new Exception();
										} catch (java.lang.IllegalArgumentException e2) {
											e2.printStackTrace();
											throw new Exception();
										} catch (java.lang.IllegalAccessException e2) {
											e2.printStackTrace();
											throw new Exception();
										}

										String axisMax = parser.getAttributeValue(null,"max");
										if (axisMax == null) {
											_outErr(OUTPUT_TYPE_ERROR,parser.getPositionDescription(),"YAxis","max","not found.");
											throw new Exception();
										}
										try {
											yAxisMax = Float.valueOf(axisMax);
										} catch (NumberFormatException e) {
											_outErr(OUTPUT_TYPE_ERROR,parser.getPositionDescription()
															,"YAxis","max","\""	+ parser.getAttributeValue(null,"max")
															+"\" is not a number.");
											throw new Exception();
										}

										String axisMin = parser.getAttributeValue(null, "min");
										if (axisMin == null) {
											_outErr(OUTPUT_TYPE_ERROR, parser
															.getPositionDescription(),
													"YAxis", "min", "not found.");
											throw new Exception();
										}
										try {
											yAxisMin = Float.valueOf(axisMin);
										} catch (NumberFormatException e) {
											_outErr(OUTPUT_TYPE_ERROR, parser
															.getPositionDescription(),
													"YAxis", "min",
													"\""
															+ parser.getAttributeValue(
																	null,
																	"min")
															+ "\" is not a number.");
											throw new Exception();
										}

										String axisFlat = parser.getAttributeValue(null, "flat");
										if (axisFlat == null) {
											_outErr(OUTPUT_TYPE_ERROR, parser
															.getPositionDescription(),
													"YAxis", "flat", "not found.");
											throw new Exception();
										}
										try {
											yAxisFlat = Float.valueOf(axisFlat);
										} catch (NumberFormatException e) {
											_outErr(OUTPUT_TYPE_ERROR, parser
															.getPositionDescription(),
													"YAxis", "flat",
													"\""
															+ parser.getAttributeValue(
																	null,
																	"flat")
															+ "\" is not a number.");
											throw new Exception();
										}
									}
								} else {
									_outErr(OUTPUT_TYPE_ERROR, parser
													.getPositionDescription(),
											"YAxis", null, "Element depth error.");
									throw new Exception();
								}
							} else {
								// Any other element name aborts the parse.
								_outErr(OUTPUT_TYPE_ERROR, parser
												.getPositionDescription(), null,
										null, "Unknown tag name.");
								throw new Exception();
							}
							break;
						}
						case XmlPullParser.END_TAG: {
							String s = parser.getName();
							if (s.equals("HIDConfigurations")) {
								if (state == LOADSTATE_HIDCONFIGURATIONS) {
									state = LOADSTATE_DEFAULT;
								} else {
									_outErr(OUTPUT_TYPE_ERROR, parser.getPositionDescription(),
											"HIDConfigurations", null, "Element depth error.");
									throw new Exception();
								}
							} else if (s.equals("FileVersionNumber")) {
								// Leaf end tags step back only when the state matches; otherwise
								// they change nothing.
								if (state == LOADSTATE_FILE_VERSION_NUMBER) {
									state = LOADSTATE_HIDCONFIGURATIONS;
								}
							} else if (s.equals("HIDDeviceConfig")) {
								// The block must close after all of its children have closed, at
								// the same depth where it opened.
								if (state != LOADSTATE_DEVICE_CONFIG
										|| parser.getDepth() != deviceDepth) {
									_outErr(OUTPUT_TYPE_ERROR, parser.getPositionDescription(),
															"HIDDeviceConfig", null, "Element depth error.");
									throw new Exception();
								} else {
									// A block whose names were all missing or already taken by
									// earlier blocks is dropped with a warning. Missing lists
									// become empty lists, so a stored entry never holds a null
									// list.
									if (deviceNames != null
											&& deviceNames.size() != 0) {
										if (buttonList == null) {
											buttonList = new ArrayList();
										}
										if (joystickList == null) {
											joystickList = new ArrayList();
										}
										set.add(new OverridableHidEventConfigure(deviceNames, buttonList, joystickList, enableOverride));
										Log.i(TAG, "<"	+ "HIDDeviceConfig"	+ "> <"
												+ "DeviceName" + "> = "
												+ deviceNames + ", <"
												+ "ButtonList" + "> size = "
												+ buttonList.size() + ", <"
												+ "JoystickList" + "> size = "
												+ joystickList.size() + ", <"
												+ "EnableOverride" + "> = "
												+ enableOverride);
									} else {
										_outErr(OUTPUT_TYPE_WARNING, parser
												.getPositionDescription(),
												"HIDDeviceConfig", null,
												"This <HIDDeviceConfig> entry does not have a valid device name." + " Ignore this entry.");
									}
									// Clearing these for each block keeps the next block from
									// reusing this block's names, lists or EnableOverride flag.
									deviceNames = null;
									buttonList = null;
									joystickList = null;
									deviceDepth = 0;
									nameExists = false;
									state = LOADSTATE_HIDCONFIGURATIONS;
								}
							} else if (s.equals("EnableOverride")) {
								if (state == LOADSTATE_ENABLE_OVERRIDE) {
									state = LOADSTATE_DEVICE_CONFIG;
								}
							} else if (s.equals("DeviceName")) {
								if (state == LOADSTATE_DEVICE_NAME) {
									state = LOADSTATE_DEVICE_CONFIG;
								}
							} else if (s.equals("ButtonList")) {
								// Closing ButtonList while a Button is still open, or at the wrong
								// depth, is an error.
								if (state != LOADSTATE_BUTTON_LIST
										|| parser.getDepth() != deviceDepth + 1) {
									_outErr(OUTPUT_TYPE_ERROR, parser.getPositionDescription(),
																	"ButtonList", null,
																	"Element depth error.");
									throw new Exception();
								} else {
									state = LOADSTATE_DEVICE_CONFIG;
								}
							} else if (s.equals("Button")) {
								// Adds the button collected at its start tag; clearing
								// buttonIdExists keeps the same values from being added twice.
								if (state == LOADSTATE_BUTTON
										&& parser.getDepth() == deviceDepth + 2
										&& buttonIdExists) {
									buttonList.add(new HidButton(buttonCode,
											label, androidKeyCode));
									Log.i(TAG, "<Button"	+ " buttonCode=" + buttonCode
											+ " " + "label" + "=" + label + " "
											+ "androidKeyCode" + "="
											+ androidKeyCode + ">"
											+ "  buttonId=" + (buttonId));
									++buttonId;
									buttonIdExists = false;
									state = LOADSTATE_BUTTON_LIST;
								}
							} else if (s.equals("JoystickList")) {
								if (state != LOADSTATE_JOYSTICK_LIST
										|| parser.getDepth() != deviceDepth + 1) {
									_outErr(OUTPUT_TYPE_ERROR, parser
													.getPositionDescription(),
											"JoystickList", null, "Element depth error.");
									throw new Exception();
								} else {
									state = LOADSTATE_DEVICE_CONFIG;
								}
							} else if (s.equals("Joystick")) {
								if (state == LOADSTATE_JOYSTICK
										&& parser.getDepth() == deviceDepth + 2) {
									// A Joystick needs at least one axis; a single axis is
									// allowed, and the other axis keeps id -1.
									if (xAxisId == -1 && yAxisId == -1) {
										_outErr(OUTPUT_TYPE_ERROR, parser
														.getPositionDescription(),
												"Joystick", null, "<Joystick> element requires a child element.");
										throw new Exception();
									}
									// joystickList is non-null here because the Joystick state can
									// only be reached inside a JoystickList.
									joystickList
											.add(new HidJoystick(
													xAxisId, xAxisMax, xAxisMin, xAxisFlat,
													yAxisId, yAxisMax, yAxisMin, yAxisFlat));
									Log.i(TAG, "<Joystick>"	+ "  joystickId="
											+ joystickId
											+ ", <" + "XAxis" + " "
											+ "axisId" + "=" + xAxisId + " " + "max" + "=" + xAxisMax
											+ " " + "min" + "=" + xAxisMin + " " + "flat" + "=" + xAxisFlat + "> <"
											+ "YAxis" + " " + "axisId" + "=" + yAxisId + " " + "max" + "=" + yAxisMax + " "
											+ "min" + "=" + yAxisMin + " " + "flat" + "=" + yAxisFlat + ">");
									++joystickId;
									state = LOADSTATE_JOYSTICK_LIST;
								}
							} else if (s.equals("XAxis")) {
								if (state == LOADSTATE_X_AXIS) {
									state = LOADSTATE_JOYSTICK;
								}
							} else if (s.equals("YAxis")) {
								if (state == LOADSTATE_Y_AXIS) {
									state = LOADSTATE_JOYSTICK;
								}
							} else {
								_outErr(OUTPUT_TYPE_ERROR, parser.getPositionDescription(), null, null, "Unknown tag name.");
								throw new Exception();
							}
							break;
						}
						case XmlPullParser.TEXT: {
							switch (state) {
							// Text inside a Button overrides its label attribute; text in every
							// other state is ignored.
							case LOADSTATE_BUTTON: {
								label = parser.getText();
								;
								break;
							}
							default:
								;
							}
							break;
						}
						default:
							;
					}
					event = parser.next();
				} while (true);
				// Reached after END_DOCUMENT; the value is -1 when the document had no
				// FileVersionNumber.
				return fileVersionNum;
			} catch (IOException e) {
				// Read failures propagate as the same IOException; XML syntax errors and every
				// error reported above become an IOException without a message.
				e.printStackTrace();
				_outErr(OUTPUT_TYPE_ERROR, null, null, null,
						"InputStream read error.");
				throw e;
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				_outErr(OUTPUT_TYPE_ERROR, parser.getPositionDescription(), null,
						null, "XML Parser Error.");
				throw new IOException();
			} catch (Exception e1) {
				throw new IOException();
			}
		}
	}

	/**
	 * Loads the file from ApplicationHolder.openRemoteFile once; later calls return true without
	 * reading it again. A null stream or a parse failure clears qsappConfigures and qsappVersion
	 * and returns false, so the next call tries again.
	 */
	private static boolean _loadConfigurationFromQSApp() {
		final int OUTPUT_TYPE_ERROR = 0;
		Log.i(TAG, "Load configuration from QSApp.");
		boolean retVar = true;
		if (qsappConfigures == null) {
			int versionNum = 0;
			qsappConfigures = Collections.synchronizedSet(new HashSet());
			InputStream is = null;
			try {
				is = ApplicationHolder.openRemoteFile("defaultSettings.xml");
				if (is != null) {
					versionNum = _loadConfigurationFromInputStream(qsappConfigures, is);
					retVar = true;
				} else {
					_outErr(OUTPUT_TYPE_ERROR, null, null, null, "loadConfigurationFromQSApp() Get InputStream failed.");
					retVar = false;
				}
			} catch (IOException e) {
				e.printStackTrace();
				_outErr(OUTPUT_TYPE_ERROR, null, null, null, "Configuration file of QSApp load error.");
				retVar = false;
			} finally {
				// The stream is closed here on every path; a failure to close is only printed.
				if (is != null) {
					try {
						is.close();
					} catch (IOException e2) {
						e2.printStackTrace();
					}
				}
			}
			// On failure the set is dropped, together with any entries parsed before the error.
			if (retVar == false) {
				qsappConfigures = null;
				qsappVersion = 0;
			} else {
				qsappVersion = versionNum;
			}
		}
		return retVar;
	}

	/**
	 * Loads defaultSettings.xml from the app's assets once, the same way as the QSApp loader.
	 * Later calls return true without reloading, and a failure clears defaultConfigures so a later
	 * call tries again.
	 */
	private static boolean _loadDefaultConfigurationFromSettingFile() {
		final int OUTPUT_TYPE_ERROR = 0;
		Log.i(TAG, "Load default configuration from setting file.");
		boolean retVar = true;
		if (defaultConfigures == null) {
			int versionNum = 0;
			defaultConfigures = Collections.synchronizedSet(new HashSet());
			InputStream is = null;
			try {
				Application appcontext = ApplicationHolder.getApplication();
				// Without an Application the load fails early, and defaultVersion is left
				// unchanged.
				if (null == appcontext) {
					Log.e(TAG, "appcontext is null");
					defaultConfigures = null;
					return false;
				}
				android.content.res.AssetManager am = appcontext.getResources().getAssets();
				is = am.open("defaultSettings.xml");
				versionNum = _loadConfigurationFromInputStream(defaultConfigures,is);
			} catch (IOException e) {
				e.printStackTrace();
				_outErr(OUTPUT_TYPE_ERROR, null, null, null, "Default configuration file load error.");
				retVar = false;
			} catch (IllegalArgumentException e2) {
				e2.printStackTrace();
				_outErr(OUTPUT_TYPE_ERROR, null, null, null, "Default configuration file open error.");
				retVar = false;
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e3) {
						e3.printStackTrace();
					}
				}
			}
			if (retVar == false) {
				defaultConfigures = null;
				defaultVersion = 0;
			} else {
				defaultVersion = versionNum;
			}
		}
		return retVar;
	}

	/**
	 * Formats and logs a parse message, prefixed with the parser position, the element and the
	 * attribute when they are given.
	 * Warnings and info are also logged at error level.
	 */
	private static void _outErr(int errType, String position,
			String nodeName, String attributeName, String errMsg) {
		final int OUTPUT_TYPE_ERROR = 0;
		final int OUTPUT_TYPE_WARNING = 1;
		final int OUTPUT_TYPE_INFO = 2;
		String header;
		if (position != null) {
			header =  "[ " + position + " ] ";
		} else {
			header = "";
		}
		if (nodeName != null) {
			header += "<" + nodeName + (attributeName != null ? " " + attributeName : "") + "> ";
		}
		// An errType outside the three levels logs nothing.
		switch (errType) {
		case OUTPUT_TYPE_ERROR: {
			Log.e(TAG, "Error. " + header + ": " + errMsg);
			break;
		}
		case OUTPUT_TYPE_WARNING: {
			Log.e(TAG, "Warning. " + header + ": " + errMsg);
			break;
		}
		case OUTPUT_TYPE_INFO: {
			Log.e(TAG, "Info. " + header + ": " +errMsg);
			;
		}
		}
	}

	/**
	 * Rejects null, and rejects a configure the set already holds by its equality; both cases
	 * throw IllegalArgumentException.
	 */
	public static void addConfigure(HidEventConfigure conf) {
		if (conf == null) {
			throw new IllegalArgumentException("configure is null.");
		} else {
			if (configures.add(conf) == false) {
				throw new IllegalArgumentException(conf.toString() + " already exists in manager");
			} else {
				return;
			}
		}
	}

	/**
	 * Returns the configure mapped to name, or null. A runtime configure listing the name is
	 * returned at once. Otherwise one match is taken from each file-based set, and when both sets
	 * match, the QSApp entry wins only if its version is higher and the default entry allows
	 * override. When several entries in one set list the name, the set's iteration order decides
	 * which one is found.
	 */
	public static HidEventConfigure findForInputDeviceName(String name) {
		Log.i(TAG, "findForInputDeviceName(" + name + ")");
		HidEventConfigure userConf;
		HidEventConfigure defaultConf;
		HidEventConfigure qsappConf;
		if (name == null) {
			throw new IllegalArgumentException("name is null.");
		} else {
			userConf = null;
			qsappConf = null;
			defaultConf = null;
			// Iterating a synchronized set requires holding its lock, so that addConfigure or
			// removeConfigure cannot change it during the loop.
			synchronized (configures) {
				Iterator i1 = configures.iterator();
				Iterator i2 = null;
				do {
					if (!i1.hasNext()) {
						break;
					}
					userConf = (HidEventConfigure) i1.next();
					Log.i(TAG, "configure devicename set = "
							+ userConf.getInputDeviceNameSet());
					i2 = userConf.getInputDeviceNameSet().iterator();
					do {
						if (!i2.hasNext()) {
							break;
						}
						String deviceName = (String) i2.next();
						Log.i(TAG, "configure devicename = " + deviceName);
						if (name.equals(deviceName)) {
							Log.i(TAG, "return user configure devicename = "
									+ deviceName);
							return userConf;
						}
					} while (true);
					userConf = null;
				} while (true);
			}
			// Null while this file is not loaded or after a failed load; in that case the source
			// is skipped.
			if (qsappConfigures != null) {
				synchronized (qsappConfigures) {
					for (Iterator i1 = qsappConfigures.iterator(); i1
							.hasNext();) {
						userConf = (HidEventConfigure) i1.next();
						boolean found = false;
						Log.i(TAG, "qsappConfigure devicename set = "
								+ userConf.getInputDeviceNameSet());
						Iterator i2 = userConf.getInputDeviceNameSet()
								.iterator();
						while (!found && i2.hasNext()) {
							String deviceName = (String) i2.next();
							Log.i(TAG, "qsappConfigure devicename = "
									+ deviceName);
							if (name.equals(deviceName)) {
								found = true;
								Log.i(TAG, "match qsappConfigure devicename = "
										+ deviceName);
							}
						}
						if (found) {
							qsappConf = userConf;
							break;
						} else {
							userConf = null;
						}
					}
				}
			}
			if (defaultConfigures != null) {
				synchronized (defaultConfigures) {
					for (Iterator i1 = defaultConfigures.iterator(); i1
							.hasNext();) {
						userConf = (HidEventConfigure) i1.next();
						boolean found = false;
						Log.i(TAG, "defaultConfigure devicename set = "
								+ userConf.getInputDeviceNameSet());
						Iterator i2 = userConf.getInputDeviceNameSet()
								.iterator();
						while (!found && i2.hasNext()) {
							String deviceName = (String) i2.next();
							Log.i(TAG, "defaultConfigure devicename = "
									+ deviceName);
							if (name.equals(deviceName)) {
								found = true;
								Log.i(TAG, "match defaultConfigure devicename = "
										+ deviceName);
							}
						}
						if (found) {
							defaultConf = userConf;
							break;
						} else {
							userConf = null;
						}
					}
				}
			}
			// Example: with defaultVersion 3, qsappVersion 5 and EnableOverride true on the
			// default entry, the QSApp entry is returned; with EnableOverride false, or with
			// qsappVersion 3, the default entry is kept.
			if (qsappConf != null && defaultConf != null) {
				if (qsappVersion > defaultVersion
						&& (defaultConf instanceof OverridableHidEventConfigure)
						&& ((OverridableHidEventConfigure) defaultConf)
								.isEnableOverride()) {
					defaultConf = qsappConf;
					Log.i(TAG, "return QSApp configure because QSApp's version is new and override is enabled");
				} else {
					Log.i(
							TAG,
							"return default configure because QSApp's version is old or override is disabled.");
				}
			} else if (qsappConf != null) {
				// When only one source matches, its entry is returned whatever the versions are.
				defaultConf = qsappConf;
				Log.i(TAG, "return QSApp configure.");
			} else if (defaultConf != null) {
				Log.i(TAG, "return default configure.");
			} else {
				Log.i(TAG, "DeviceName (" + name + ") not found. return null.");
				defaultConf = null;
			}
			// defaultConf holds the chosen entry, whichever source it came from.
			return defaultConf;
		}
	}

	/**
	 * Callers get a live read-only view; changes must go through addConfigure, removeConfigure or
	 * loadConfigurationFromInputStream.
	 */
	public static Set getConfigures() {
		return configuresView;
	}

	/**
	 * Parses a document into the runtime set, so its entries take precedence over both file-based
	 * sets; the document's version is discarded. A read or parse error is rethrown unchecked as
	 * the original IOException, and a null stream still throws IllegalArgumentException.
	 */
	public static void loadConfigurationFromInputStream(InputStream is) {
		try {
			_loadConfigurationFromInputStream(configures, is);
		} catch (IOException e) {
			throw HidEventConfigureManager.<RuntimeException>rethrowUnchecked(e);
		} catch (IllegalArgumentException e2) {
			throw e2;
		}
	}

	/**
	 * Runs both loaders every time, even when the first fails, and reports success only if both
	 * succeed; each loader skips its work once its set is loaded.
	 */
	public static boolean loadDefaultConfiguration() {
		boolean defaultLoadSuccess = _loadDefaultConfigurationFromSettingFile();
		boolean qsappLoadSuccess = _loadConfigurationFromQSApp();
		return defaultLoadSuccess && qsappLoadSuccess;
	}

	/**
	 * Removing a configure that is not present does nothing.
	 */
	public static void removeConfigure(HidEventConfigure conf) {
		if (conf == null) {
			throw new IllegalArgumentException("configure is null.");
		} else {
			configures.remove(conf);
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(
			Throwable thrown) throws T {
		// At the call site T is RuntimeException, so the compiler needs no throws clause; the cast
		// is erased at run time, so the IOException itself propagates. The return type only lets
		// callers write throw.
		throw (T) thrown;
	}
}
