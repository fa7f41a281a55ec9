/*
 * Automates the system Settings screens through accessibility events, either to force-stop an app
 * or to clear cached data, depending on which of two static flags another component has set. Each
 * window-state change is matched by its class name to one step of the run. That step searches the
 * window's node tree by view id, or by a list of label texts in many languages, and clicks a
 * match. The outcomes for each node are merged with Math.max into one integer code, where a higher
 * code is better. A step that fails ends its run by clearing the flag and pressing back, and some
 * presses are delayed through a Handler so they land one after another. A force-stop run keeps an
 * instance flag across the app-details screen and its dialog, and each place in the event handler
 * that ends such a run sends a broadcast with action StaticUtils.FORSTOP.
 */
package com.auto.cleaner.boost.service;

import android.accessibilityservice.AccessibilityService;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.TextView;

import com.auto.cleaner.boost.utils.StaticUtils;

import java.util.List;

/**
 * Handles one step per window-state event. The two static run flags are tested in order, clear
 * cache first, so when both are set only the clear-cache steps run until that flag is cleared.
 */
public class CleanerAccessibilityService extends AccessibilityService {

    /**
     * Starts a force-stop run when another component sets it to true; volatile makes that write
     * visible to the thread that delivers events. Each end of the run in the event handler sets it
     * back to false, and while it is false performActionForForceStop returns 0 instead of
     * clicking.
     */
    public volatile static boolean isCalledForForceStop = false;
    /**
     * Label lists for the text searches. Each set method replaces its array just before the search
     * that needs it. The exception is stringsOkForForceStop, which is built only while it is null,
     * and so once per process.
     */
    private static String[] stringsOkForForceStop, stringsCachedData, stringsForceStop, supportedLang, stringsOk;
    /**
     * Ids of the list views that are scrolled forward once when no cached-data label is found
     * among the visible rows.
     */
    private final static String[] idsList = {
            "android:id/list",
            "com.android.settings:id/list"};
    private static String selectedLang = "";
    /**
     * Instance state of a force-stop run: true once the confirm dialog has been handled, whether
     * its button was clicked or the dialog was answered with back. The next app-details window
     * sees it, presses back, sends the broadcast and resets it.
     */
    private boolean isForceStopped = false;
    /**
     * Tried in order before the text search on the app-details screen, so a matching id does not
     * depend on the label language; the lookup is skipped when StaticUtils.isMiui() is true.
     */
    private static final String[] idsForceStop = {
            "com.android.settings:id/force_stop_button",
            "android:id/button1"};
    /**
     * Dialog button id tried first in the force-stop dialog step, before either text search.
     */
    private final static String[] idsOk = {
            "android:id/button1"};
    /**
     * Labels of the storage entry that is clicked on the storage screen; setupStringsforIS
     * rebuilds the array on each visit.
     */
    private static String[] stringsISForCache;
    /**
     * True once a clear-cache run has passed the storage screen. The later steps then post one
     * more back press at 1000 ms than a run that starts on the cache screen. Each end of a
     * clear-cache run in the event handler resets it.
     */
    private boolean isCache_Marsh_Noug = false;

    static {
        supportedLang = new String[]{
                "en", "ar", "de", "es", "fr", "hi",
                "in", "it", "ja", "ko", "pt", "ru",
                "th", "tr", "vi", "zh"};
    }

    /**
     * Starts a clear-cache run when another component sets it to true. It is checked before the
     * force-stop flag, and while it is false the clear-cache click helpers return 0 instead of
     * clicking.
     */
    public volatile static boolean isCalledForClearCache = false;

    @Override
    public void onInterrupt() {
        // Drops any run in progress by clearing both flags. No back press or broadcast is sent
        // here, and isForceStopped and isCache_Marsh_Noug keep their values.
        isCalledForForceStop = false;
        isCalledForClearCache = false;
    }

    @Override
    public void onServiceConnected() {
        // The static flags outlive service instances in the same process, so a new connection
        // clears any flag left set and starts with no run pending.
        isCalledForForceStop = false;
        isCalledForClearCache = false;
    }

    /**
     * The class name of the new window picks the step. Each step either clicks and waits for the
     * next window event, or ends its run by clearing the flag and pressing back.
     */
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Root of every search in this event. It can be null, and the finders then throw when they
        // call it, which the catch below handles.
        AccessibilityNodeInfo sourceNode = event.getSource();
        int result = 0;
        // Other event types are ignored, so a step runs once for each window that appears, not on
        // each change of content inside it.
        if (AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED == event.getEventType()) {
            String className = event.getClassName().toString();
            Log.i("ABC", className);
            try {
                if (isCalledForClearCache) {
                    Log.i("ABC", event.getClassName().toString());
                    // Storage screen: the first step of a run that starts here. It marks the run
                    // so that the later steps add an extra back press.
                    if (className.contains("StorageSettingsActivity") || className.equalsIgnoreCase("com.android.settings.Settings$StorageSettingsActivity")) {
                        isCache_Marsh_Noug = true;
                        setupStringsforIS();
                        // Clicks the first enabled TextView whose text contains one of the labels,
                        // or its parent when the TextView itself is not clickable.
                        result = findISforCache(sourceNode, stringsISForCache);
                        // On success nothing more happens here, and the next window event drives
                        // the run. On any other code the run ends. The flag is cleared only after
                        // the search, because performActionForIS returns 0 without clicking while
                        // it is false.
                        if (result != 1) {
                            isCalledForClearCache = false;
                            isCache_Marsh_Noug = false;
                            // new Handler() binds to the looper of the thread that delivers
                            // events, so the back press runs on that thread 500 ms later, after
                            // this event has returned.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    CleanerAccessibilityService.this.performGlobalAction(GLOBAL_ACTION_BACK);
                                }
                            }, 500L);
                        }
                    } else if (className.endsWith("SubSettings") || "com.android.settings.SubSettings".equals(className)) {
                        setCachedDataArrayForLang();
                        // Code -3 means no listed label is on screen at all. That differs from -2
                        // or -1, where a match was found but disabled or the click failed, and
                        // only -3 leads to the scroll below.
                        result = findCachedData4Cache(sourceNode, stringsCachedData);
                        if (result == -3) {
                            // nothing found yet: scroll the list once and search again
                            SystemClock.sleep(50);
                            if (findListNode4Cache(sourceNode, 1, idsList)) {
                                SystemClock.sleep(50);
                                // Example: the label sits below the visible rows, the first search
                                // gives -3, the list scrolls, and this search finds the label and
                                // clicks it, giving 1.
                                result = findCachedData4Cache(sourceNode, stringsCachedData);
                            }
                        }
                        // Failure ends the run with one back press at 500 ms. A second press
                        // follows at 1000 ms when the run came through the storage screen, so the
                        // two presses are spaced 500 ms apart.
                        if (result != 1) {
                            isCalledForClearCache = false;
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    CleanerAccessibilityService.this.performGlobalAction(GLOBAL_ACTION_BACK);
                                }
                            }, 500L);
                            if (isCache_Marsh_Noug) {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        CleanerAccessibilityService.this.performGlobalAction(GLOBAL_ACTION_BACK);
                                    }
                                }, 1000L);
                            }
                            isCache_Marsh_Noug = false;
                        }
                    } else if (className.endsWith("AlertDialog")) {
                        setOkArrayForLang4Cache();
                        // result is still 0 in this branch, so it is never below 0 after this. For
                        // example, a search that finds nothing gives max(0, -3) = 0, so only 1
                        // versus anything else matters below.
                        result = Math.max(result, findNodeForOk4Cache(sourceNode, stringsOk));
                        // Cleared only after the search above, because performActionForOk4Cache
                        // returns 0 without clicking while the flag is false. The dialog is the
                        // last step, so the run ends here whatever the result.
                        isCalledForClearCache = false;
                        // Without a click, one more back press is posted than after a click:
                        // presses at 500 ms and 800 ms, plus one at 1000 ms after the storage
                        // screen. For example, a failed run that started on the storage screen
                        // ends with three presses.
                        if (result != 1) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    CleanerAccessibilityService.this.performGlobalAction(GLOBAL_ACTION_BACK);
                                }
                            }, 500L);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    CleanerAccessibilityService.this.performGlobalAction(GLOBAL_ACTION_BACK);
                                }
                            }, 800L);
                            if (isCache_Marsh_Noug) {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        CleanerAccessibilityService.this.performGlobalAction(GLOBAL_ACTION_BACK);
                                    }
                                }, 1000L);
                            }
                        } else {
                            // After a click: a press at 500 ms, and another at 1000 ms when the
                            // run came through the storage screen. A successful run that started
                            // on the storage screen therefore ends with two presses.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    CleanerAccessibilityService.this.performGlobalAction(GLOBAL_ACTION_BACK);
                                }
                            }, 500L);
                            if (isCache_Marsh_Noug) {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        CleanerAccessibilityService.this.performGlobalAction(GLOBAL_ACTION_BACK);
                                    }
                                }, 1000L);
                            }
                        }
                        // Reset wherever the clear-cache run ends, so a later run starts without
                        // the extra back.
                        isCache_Marsh_Noug = false;
                    }
                } else if (isCalledForForceStop) {
                    Log.i("bbb", event.getClassName().toString());
                    // App-details screen. It serves two steps: first clicking the force-stop
                    // button, then, once isForceStopped is true after the dialog, ending the run.
                    if (event.getClassName().toString().endsWith("InstalledAppDetailsTop") || "com.android.settings.applications.InstalledAppDetailsActivity".equals(event.getClassName())) {
                        // The dialog step has already run, so the run ends with one back press and
                        // the broadcast, and the return skips the button search.
                        if (isForceStopped) {
                            isForceStopped = false;
                            isCalledForForceStop = false;
                            performGlobalAction(GLOBAL_ACTION_BACK);
                            sendForstopBroadcast();
                            return;
                        }
                        // When StaticUtils.isMiui() is true the id lookup is skipped. Setting result
                        // to -3 makes the text search below run.
                        if (!StaticUtils.isMiui()) {
                            result = findNodeByViewId(sourceNode, idsForceStop);
                        } else {
                            result = -3;
                        }
                        // The text list runs only when no listed id was clicked. Math.max keeps
                        // the better of the two codes, so a disabled id match (-2) survives a text
                        // search that finds nothing (-3).
                        if (result != 1) {
                            setForceStopArrayForLang();
                            result = Math.max(result, findNodeByText(sourceNode, stringsForceStop));
                        }
                        // No click: the run ends here with a back press and the broadcast, with
                        // isForceStopped false. After a click the run stays active and waits for
                        // the dialog.
                        if (result != 1) {
                            isForceStopped = false;
                            isCalledForForceStop = false;
                            performGlobalAction(GLOBAL_ACTION_BACK);
                            sendForstopBroadcast();
                        }
                        // Returns after either outcome, so the dialog check below never sees an
                        // app-details event.
                        return;
                    }
                    // Force-stop confirm dialog. Three searches run in turn and stop at the first
                    // click: the button id, then the text OK, then the label list.
                    if ("android.app.AlertDialog".equals(event.getClassName())) {
                        result = findNodeByViewId(sourceNode, idsOk);
                        if (result != 1) {
                            // An exception from the single-label search is swallowed here, so the
                            // label-list search still runs instead of the run ending in the outer
                            // catch.
                            try {
                                result = Math.max(result, findNodeByText(sourceNode, "OK"));
                            } catch (Exception unused) {

                            }
                        }

                        if (result != 1) {
                            // Built only when first needed; after that the static array is reused
                            // by every later run.
                            if (stringsOkForForceStop == null) {
                                setOkArrayForLang();
                            }
                            result = Math.max(result, findNodeByText(sourceNode, stringsOkForForceStop));
                        }

                        // Both outcomes set isForceStopped. Without a click, the back press
                        // answers the dialog; with a click, the run just waits. Either way, the
                        // next app-details event ends the run.
                        if (result != 1) {
                            isForceStopped = true;
                            performGlobalAction(GLOBAL_ACTION_BACK);
                        }
                        if (result == 1) {
                            isForceStopped = true;
                        }
                    }
                }
            } catch (Exception e) {
                // Ends the run in progress. A null source node also ends up here, because the
                // finders call methods on it. A force-stop run is reported with the broadcast, as
                // on its other ends.
                isCalledForClearCache = false;
                isCache_Marsh_Noug = false;
                performGlobalAction(GLOBAL_ACTION_BACK);
                if (isCalledForForceStop) {
                    isForceStopped = false;
                    isCalledForForceStop = false;
                    sendForstopBroadcast();
                }
                e.printStackTrace();
            }
        }

    }

    /**
     * Carries no extras and is sent on success and on failure alike, so a receiver learns only
     * that the force-stop run is over.
     */
    private void sendForstopBroadcast() {
        Intent intent = new Intent();
        intent.setAction(StaticUtils.FORSTOP);
        sendBroadcast(intent);
    }

    /**
     * Tries each id in order, keeps the highest code and stops early at 1. Example with
     * idsForceStop: the first id is absent (-3) and the second matches a disabled Button (-2), so
     * the result is -2. Lookup by view id needs API 18, as the annotation records.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private int findNodeByViewId(AccessibilityNodeInfo nodeInfo, String... ids) {
        int result = -3;
        for (String id : ids) {
            result = Math.max(result, performActionForForceStop(nodeInfo.findAccessibilityNodeInfosByViewId(id)));
            if (result == 1) {
                break;
            }
        }
        return result;
    }

    // Result codes: 1 clicked, 0 aborted, -1 click failed, -2 disabled, -3 nothing found
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private int performActionForForceStop(List<AccessibilityNodeInfo> nodeInfoList) {
        // A null or empty list gives -3. A list holding only nodes that are not Buttons also ends
        // at -3, because those nodes are skipped below.
        if (nodeInfoList == null || nodeInfoList.isEmpty()) {
            return -3;
        }
        int result = -3;
        for (int i = 0; i < nodeInfoList.size(); i++) {
            AccessibilityNodeInfo accessibilityNodeInfo = nodeInfoList.get(i);
            if (accessibilityNodeInfo != null) {
                // Only nodes whose class is Button count, so a TextView that shows the same label
                // elsewhere on screen does not trigger a click.
                if (accessibilityNodeInfo.getClassName().equals(Button.class.getName())) {
                    if (!accessibilityNodeInfo.isEnabled()) {
                        result = Math.max(result, -2);
                    } else if (!isCalledForForceStop) {
                        return 0;
                    } else {
                        // Every enabled Button in the list gets clicked, and Math.max keeps the
                        // best code, so one success among failures still yields 1.
                        result = Math.max(result, accessibilityNodeInfo.performAction(AccessibilityNodeInfo.ACTION_CLICK) ? 1 : -1);
                        // Only the clicked nodes are recycled; disabled and skipped nodes are left
                        // as they are.
                        accessibilityNodeInfo.recycle();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Text lookup matches nodes whose text contains the label, ignoring case, so a short label can
     * also match longer texts. Labels are tried in order and the first click stops the loop, so
     * earlier entries win.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private int findNodeByText(AccessibilityNodeInfo nodeInfo, String... texts) {
        int result = -3;
        for (String text : texts) {
            result = Math.max(result, performActionForForceStop(nodeInfo.findAccessibilityNodeInfosByText(text)));
            if (result == 1) {
                break;
            }
        }
        return result;
    }

    /**
     * Rebuilt on each app-details visit that reaches the text search. Readable entries such as
     * "Force stop" and "Beenden erzwingen" show that it holds labels of the force-stop button in
     * several languages; a repeated entry only repeats a search.
     */
    private void setForceStopArrayForLang() {
        stringsForceStop = new String[]{"FORCE STOP", "Force stop",
                "\u0641\u0631\u0636 \u0627\u0644\u0625\u064a\u0642\u0627\u0641",
                "\u0625\u064a\u0642\u0627\u0641 \u0642\u0633\u0631\u064a",
                "\u0625\u064a\u0642\u0627\u0641 \u0625\u062c\u0628\u0627\u0631\u064a",
                "\u200f\u0627\u064a\u0642\u0627\u0641 \u0627\u062c\u0628\u0627\u0631\u064a", "Beenden erzwingen",
                "Stopp erzwingen", "Stoppen erzwingen", "STOPP ERZWINGEN", "Forzar detenci\u00f3n", "Termina",
                "Forzar cierre", "Forzar la detenci\u00f3n", "Almacenamiento", "Provocar la detenci\u00f3n",
                "Forcer l'arr\u00eat",
                "\u092c\u0932\u092a\u0942\u0930\u094d\u0935\u0915 \u0930\u094b\u0915\u0947\u0902", "Paksa berhenti",
                "Arresto forzato", "\u5f37\u5236\u505c\u6b62", "\uac15\uc81c \uc911\uc9c0", "\uac15\uc81c \uc885\ub8cc",
                "\uac15\uc81c \uc911\ub2e8", "For\u00e7ar interrup\u00e7\u00e3o", "For\u00e7ar parada",
                "For\u00e7ar paragem", "\u041e\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c",
                "\u0417\u0430\u043a\u0440\u044b\u0442\u044c",
                "\u041e\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c \u043f\u0440\u0438\u043d\u0443\u0434\u0438\u0442\u0435\u043b\u044c\u043d\u043e",
                "\u0e1a\u0e31\u0e07\u0e04\u0e31\u0e1a\u200b\u0e2b\u0e22\u0e38\u0e14\u0e01\u0e32\u0e23\u0e43\u0e0a\u0e49\u0e07\u0e32\u0e19",
                "\u0e1a\u0e31\u0e07\u0e04\u0e31\u0e1a\u0e43\u0e2b\u0e49\u0e2b\u0e22\u0e38\u0e14",
                "\u0e1a\u0e31\u0e07\u0e04\u0e31\u0e1a\u0e2b\u0e22\u0e38\u0e14\u0e01\u0e32\u0e23\u0e43\u0e0a\u0e49\u0e07\u0e32\u0e19",
                "Durmaya zorla", "Bu\u1ed9c d\u1eebng", "\u7ed3\u675f\u8fd0\u884c", "\u5f3a\u884c\u505c\u6b62",
                "\u5f3a\u5236\u505c\u6b62", "\u5f37\u5236\u505c\u6b62", "\u5f37\u5236\u7d42\u4e86",
                "\u7d50\u675f\u64cd\u4f5c", "M\u0259cburi dayanma", "For\u00e7ar aturada",
                "Vynucen\u00e9 zastaven\u00ed", "Gennemtving stop", "Sunnitud peatamine", "Behartu etetera",
                "F\u00f3rs\u00e1il stad", "Prisilno zaustavi", "\u00devinga st\u00f6\u00f0vun",
                "Piespiedu aptur\u0113\u0161ana", "Priverst. sustabdyti", "K\u00e9nyszerle\u00e1ll\u00edt\u00e1s",
                "Gedwongen stoppen", "Tving stopp", "Majburiy to'xtashish", "Wymu\u015b zatrzymanie",
                "Oprire for\u0163at\u0103", "Vyn\u00fati\u0165 zastavenie", "Vsili ustavitev", "Prinudno zaustavi",
                "Pakota lopetus", "Tvinga stopp",
                "\u0395\u03c0\u03b9\u03b2\u03bf\u03bb\u03ae \u03b4\u03b9\u03b1\u03ba\u03bf\u03c0\u03ae\u03c2",
                "\u041f\u0440\u0438\u043d\u0443\u0434\u0438\u0442. \u0441\u043f\u0438\u0440\u0430\u043d\u0435",
                "\u041a\u04af\u0448\u043f\u0435\u043d \u0442\u043e\u049b\u0442\u0430\u0442\u0443",
                "\u041f\u0440\u0438\u043d\u0443\u0434\u043d\u043e \u0437\u0430\u043f\u0438\u0440\u0430\u045a\u0435",
                "\u041f\u0440\u0438\u043c\u0443\u0441\u043e\u0432\u043e \u0437\u0430\u043a\u0440\u0438\u0442\u0438",
                "\u10d2\u10d0\u10e9\u10d4\u10e0\u10d4\u10d1\u10d0",
                "\u0540\u0561\u0580\u056f\u0561\u0564\u056b\u0580 \u056f\u0561\u0576\u0563", "Dwing stop",
                "Henti paksa", "For\u00e7a l'aturada", "Vynutit ukon\u010den\u00ed", "Tving til at standse",
                "Sunni peatuma", "Sapilitang pagtigil", "Phoqelela ukuma", "Komesha kwa lazima",
                "Fors\u0113t aptur\u0113\u0161anu", "Sustabdyti", "K\u00e9nyszer\u00edtett le\u00e1ll\u00edt\u00e1s",
                "Nu stoppen", "Opri\u021bi for\u021bat", "Prisilna ustavitev", "Tvingad avslutning",
                "\u0391\u03bd\u03b1\u03b3\u03ba\u03b1\u03c3\u03c4\u03b9\u03ba\u03ae \u03b4\u03b9\u03b1\u03ba\u03bf\u03c0\u03ae",
                "\u041f\u0440\u0438\u043d\u0443\u0434\u0438\u0442\u0435\u043b\u043d\u043e \u0441\u043f\u0438\u0440\u0430\u043d\u0435",
                "\u0425\u04af\u0447\u044d\u044d\u0440 \u0437\u043e\u0433\u0441\u043e\u043e\u0445",
                "\u041f\u0440\u0438\u043d\u0443\u0434\u043d\u043e \u0437\u0430\u0443\u0441\u0442\u0430\u0432\u0438",
                "\u0417\u0443\u043f\u0438\u043d\u0438\u0442\u0438",
                "\u10eb\u10d0\u10da\u10d8\u10d7 \u10e8\u10d4\u10e9\u10d4\u10e0\u10d4\u10d1\u10d0",
                "\u054d\u057f\u056b\u057a\u0578\u0572\u0561\u0562\u0561\u0580 \u0564\u0561\u0564\u0561\u0580\u0565\u0581\u0576\u0565\u056c",
                "\u05d0\u05dc\u05e5 \u05e2\u05e6\u05d9\u05e8\u05d4",
                "\u062a\u0648\u0642\u0641 \u0627\u062c\u0628\u0627\u0631\u06cc",
                "\u1260\u1283\u12ed\u120d \u121b\u1246\u121d",
                "\u1794\u1784\u17d2\u1781\u17c6\u200b\u17b2\u17d2\u1799\u200b\u1794\u1789\u17d2\u1788\u1794",
                "\u0e9a\u0eb1\u0e87\u200b\u0e84\u0eb1\u0e9a\u200b\u0e9b\u0eb4\u0e94", "For\u0163are oprire",
                "Paksa henti",
                "\u03a5\u03c0\u03bf\u03c7\u03c1\u03b5\u03c9\u03c4\u03b9\u03ba\u03ae \u03b4\u03b9\u03b1\u03ba\u03bf\u03c0\u03ae",
                "\u200f\u05db\u05e4\u05d4 \u05e2\u05e6\u05d9\u05e8\u05d4", "Forzar cierre", "PRISILNO ZAUSTAVI",
                "Bu\u1ed9c d\u1eebng", "\u0e1a\u0e31\u0e07\u0e04\u0e31\u0e1a\u0e43\u0e2b\u0e49\u0e2b\u0e22\u0e38\u0e14",
                "FORCER L'ARR\u00caT", "\u0641\u0631\u0636 \u0627\u0644\u0625\u064a\u0642\u0627\u0641",
                "Paksa berhenti", "\u5f37\u5236\u505c\u6b62", "For\u00e7ar parada", "Forzar detenci\u00f3n",
                "\u041e\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c", "Termina", "\u5f3a\u884c\u505c\u6b62",
                "\uac15\uc81c \uc911\uc9c0", "\u0625\u064a\u0642\u0627\u0641 \u0625\u062c\u0628\u0627\u0631\u064a",
                "Durmaya zorla"};
    }

    /**
     * Labels for the force-stop dialog's confirm button, called only while stringsOkForForceStop
     * is null. It holds generic confirm words such as "ok" and "yes" as well as force-stop labels
     * such as "FORCE STOP".
     */
    private void setOkArrayForLang() {
        stringsOkForForceStop = new String[]{"ok", "yes", "ALLOW", "FORCE STOP", "\u200f\u0646\u0639\u0645",
                "\u0641\u0631\u0636 \u0627\u0644\u0625\u064a\u0642\u0627\u0641", "\u0633\u0645\u0627\u062d",
                "Beenden erzwingen", "ZULASSEN", "Forzar detenci\u00f3n", "S\u00ed", "Aceptar", "Termina", "Ha",
                "PERMITIR", "Oui", "Forcer l'arr\u00eat", "AUTORISE", "CONSENTI", "\u0920\u0940\u0915 \u091b",
                "\u0939\u094b", "\u0939\u093e\u0901", "Oke", "CONSENTI", "Si", "ok", "\u306f\u3044", "\uc608",
                "For\u00e7ar parada", "Ano", "PERMITIR", "\u0422\u0430\u043a", "PA3PE\u0428\u0418\u0422\u042c",
                "\u041e\u041a", "\u0418\u04d9", "\u0e43\u0e0a\u0e48", "Tamam", "Zorla durdur", "Oldu", "Evet",
                "Durmaya zorla", "\u0130Z\u0130N VER", "C\u00f3", "\u662f", "\u786e\u5b9a", "\u7ed3\u675f\u8fd0\u884c",
                "\u5f3a\u884c\u505c\u6b62", "\u5f37\u5236\u505c\u6b62", "\u5f3a\u5236\u505c\u6b62", "\u5141\u8a31",
                "\u5141\u8bb8", "\u8a31\u53ef", "\u78ba\u5b9a", "ok", "yes", "ALLOW", "FORCE STOP",
                "\u09b9\u09cd\u09af\u09be\u0981", "\u039d\u03b1\u03b9", "Kyll\u00e4", "\u0ab9\u0abe", "\u12a0\u12ce",
                "\u10d9\u10d0\u10e0\u10d2\u10d8", "\u10d3\u10d8\u10d0\u10ee", "\u0422\u0430\u043a",
                "\u101c\u102f\u1015\u103a\u1019\u100a\u103a", "\u1799\u179b\u17cb\u1796\u17d2\u179a\u1798",
                "\u0cb9\u0ccc\u0ca6\u0cc1", "J\u0101", "\u0a39\u0a3e\u0a02", "\u0d94\u0dc0\u0dca", "\u0398\u0136",
                "Ndiyo", "\u0412\u043e \u0440\u0435\u0434", "\u0b86\u0bae\u0bcd", "\u00c1no", "\u0414\u0430",
                "\u0531\u0575\u0578", "Ja", "Ya", "Si", "Sim", "B\u0259li", "Da", "Bai", "Taip", "Igen", "Tak",
                "Onartu", "\u0645\u0648\u0627\u0641\u0642", "\u200f\u0628\u06d5\u06b5\u06ce",
                "\u200f\u0628\u0644\u0647", "\u041e\u041a"};
    }

    /**
     * The same text loop as findNodeByText, except that its clicks are gated by the clear-cache
     * flag instead of the force-stop flag.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private int findNodeForOk4Cache(AccessibilityNodeInfo nodeInfo, String... texts) {
        int result = -3;
        for (String text : texts) {
            result = Math.max(result, performActionForOk4Cache(nodeInfo.findAccessibilityNodeInfosByText(text)));
            if (result == 1) {
                break;
            }
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private int performActionForOk4Cache(List<AccessibilityNodeInfo> nodes) {
        if (nodes == null || nodes.isEmpty()) {
            return -3;
        }
        int result = -3;
        for (int i = 0; i < nodes.size(); i++) {
            AccessibilityNodeInfo node = nodes.get(i);
            if (node != null) {
                // Only Buttons count, as in performActionForForceStop. The method returns 0 as
                // soon as it meets an enabled Button while no clear-cache run is active.
                if (node.getClassName().equals(Button.class.getName())) {
                    if (!node.isEnabled()) {
                        result = Math.max(result, -2);
                    } else if (!isCalledForClearCache) {
                        return 0;
                    } else {
                        result = Math.max(result, node.performAction(AccessibilityNodeInfo.ACTION_CLICK) ? 1 : -1);
                        // Only the clicked node is recycled; disabled and skipped nodes are not.
                        node.recycle();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Scrolls the first node found for each id forward the given number of times; times below 1
     * is treated as 1, so times = 0 gives one scroll. Returns true at the first id whose last scroll succeeded. Returns false
     * when no id matches, the node is not scrollable, or scrolling fails.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private boolean findListNode4Cache(AccessibilityNodeInfo nodeInfo, int times, String... ids) {
        if (times <= 0) {
            times = 1;
        }
        boolean scrolled = false;
        for (String id : ids) {
            List<AccessibilityNodeInfo> nodes = nodeInfo.findAccessibilityNodeInfosByViewId(id);
            // An id with no match leaves scrolled unchanged, so the loop moves on to the next id.
            if (nodes.size() > 0) {
                AccessibilityNodeInfo accessibilityNodeInfo = nodes.get(0);
                for (int i = 0; times > i; i++) {
                    if (accessibilityNodeInfo.isScrollable()) {
                        // scrolled holds only the outcome of the latest attempt.
                        scrolled = accessibilityNodeInfo.performAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
                    }
                }
                if (scrolled) {
                    break;
                }
            }
        }
        return scrolled;
    }

    /**
     * Used on the cache detail screen. Unlike the force-stop search, it also accepts TextView
     * matches, through performActionForCachedData.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private int findCachedData4Cache(AccessibilityNodeInfo nodeInfo, String... texts) {
        int result = -3;
        for (String text : texts) {
            result = Math.max(result, performActionForCachedData(nodeInfo.findAccessibilityNodeInfosByText(text)));
            if (result == 1) {
                break;
            }
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private int performActionForCachedData(List<AccessibilityNodeInfo> nodeInfoList) {
        if (nodeInfoList == null || nodeInfoList.isEmpty()) {
            return -3;
        }
        int result = -3;

        for (int i = 0; i < nodeInfoList.size(); i++) {
            AccessibilityNodeInfo accessibilityNodeInfo = nodeInfoList.get(i);
            if (accessibilityNodeInfo != null) {
                // Accepts TextView as well as Button, so a plain label in a list row can match,
                // not only a button.
                if (accessibilityNodeInfo.getClassName().equals(Button.class.getName()) || accessibilityNodeInfo.getClassName().equals(TextView.class.getName())) {
                    if (!accessibilityNodeInfo.isEnabled()) {
                        result = Math.max(result, -2);
                    } else if (!isCalledForClearCache) {
                        return 0;
                    } else {
                        boolean clicked;
                        // the label itself is often not clickable, so click its parent row
                        if (accessibilityNodeInfo.isClickable()) {
                            clicked = accessibilityNodeInfo.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                        } else {
                            // Only one level up is tried. If the parent cannot perform the click,
                            // performAction returns false and this match counts as -1.
                            AccessibilityNodeInfo parent = accessibilityNodeInfo.getParent();
                            if (parent != null) {
                                clicked = parent.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                            } else {
                                clicked = false;
                            }
                        }
                        result = Math.max(result, clicked ? 1 : -1);
                        // Only the matched node is recycled here, not the parent obtained above.
                        accessibilityNodeInfo.recycle();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Rebuilt at each visit to the cache screen. Besides cached-data labels such as "Cached data",
     * it holds entries such as "System data" and "Systemspeicher", so a row with either kind of
     * text can be clicked.
     */
    private void setCachedDataArrayForLang() {
        stringsCachedData = new String[]{"Cached data", "Data cache", "Cachede data",
                "\u200f\u0628\u064a\u0627\u0646\u0627\u062a \u0627\u0644\u0646\u0638\u0627\u0645",
                "\u0627\u0644\u0628\u064a\u0627\u0646\u0627\u062a \u0627\u0644\u0645\u062e\u0632\u0646\u0629 \u0645\u0624\u0642\u062a\u0627",
                "\u0627\u0644\u0628\u064a\u0627\u0646\u0627\u062a \u0627\u0644\u0645\u062e\u0632\u0646\u0629 \u0645\u0624\u0642\u062a\u064b\u0627",
                "Zwischengespeicherte Daten", "\u00d6nbelleklenen veriler", "Daten im Cache", "Data cache",
                "Systemspeicher", "Datos en cach\u00e9", "Datos de cach\u00e9", "Datos almacenados en cach\u00e9",
                "Datos almacenados na memoria cach\u00e9", "Cachelagrad data", "Sistema de dados",
                "atos en cach\u00e9.", "Datos en cach\u00e9.", "Datos de memoria cach\u00e9", "Donn\u00e9es en cache",
                "Donn\u00e9es mises en cache", "Cachelagrade data", "Donn\u00e9es system",
                "\u0938\u0902\u0917\u094d\u0930\u0939\u0940\u0924 \u0921\u0947\u091f\u093e",
                "\u0915\u0948\u0936 \u0915\u093f\u092f\u093e \u0917\u092f\u093e \u0921\u093e\u091f\u093e",
                "Data yang disimpan", "Data dalam cache", "Data dicache", "Dati nella cache",
                "Dati memorizzati nella cache", "Dati nella cache", "Naka-cache na data", "Dati cache",
                "\u30ad\u30e3\u30c3\u30b7\u30e5\u30c7\u30fc\u30bf", "\u30b7\u30b9\u30c6\u30e0\u30c7\u30fc\u30bf",
                "\uce90\uc2dc\ub41c \ub370\uc774\ud130", "\uce90\uc2dc\uc5d0 \uc800\uc7a5\ub41c \ub370\uc774\ud130",
                "\uc2dc\uc2a4\ud15c \ub370\uc774\ud130", "Dados memorizados", "Dados da mem\u00f3ria cache",
                "Dados em cache", "Katxeko datuak", "Dados do sistema",
                "\u041a\u044d\u0448\u0438\u0440\u043e\u0432\u0430\u043d\u043d\u044b\u0435 \u0434\u0430\u043d\u043d\u044b\u0435",
                "\u0421\u0438\u0441\u0442\u0435\u043c\u043d\u044b\u0435 \u0434\u0430\u043d\u043d\u044b\u0435",
                "\u0421\u0438\u0441\u0442\u0435\u043c\u0430",
                "\u0414\u0430\u043d\u043d\u044b\u0435 \u043a\u0435\u0448\u0430",
                "\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e43\u0e19\u0e41\u0e04\u0e0a",
                "\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e41\u0e04\u0e0a", "\u00d6nbelle\u011fe al\u0131nan veriler",
                "Sistem verileri", "\u00d6n bellekteki veriler", "\u00d6nbelleklenen veriler",
                "D\u1eef li\u1ec7u l\u01b0u trong b\u1ed9 nh\u1edb \u0111\u1ec7m",
                "D\u1eef li\u1ec7u \u0111\u00e3 l\u01b0u v\u00e0o b\u1ed9 nh\u1edb cache",
                "D\u1eef li\u1ec7u b\u1ed9 nh\u1edb t\u1ea1m", "D\u1eef li\u1ec7u b\u1ed9 nh\u1edb \u0111\u1ec7m",
                "B\u1ed9 nh\u1edb h\u1ec7 th\u1ed1ng", "\u7f13\u5b58\u6570\u636e", "\u7de9\u5b58\u6578\u64da",
                "\u5feb\u53d6\u8cc7\u6599", "\u7cfb\u7d71\u6578\u64da",
                "\u0540\u056b\u0577\u0561\u057a\u0561\u0570\u0565\u057d\u057f\u0578\u0582\u0574 \u057a\u0561\u0570\u057e\u0561\u056e \u057f\u057e\u0575\u0561\u056c\u0576\u0565\u0580",
                "\u10d9\u10d4\u10e8\u10d8\u10e0\u10d4\u10d1\u10e3\u10da\u10d8 \u10db\u10dd\u10dc\u10d0\u10ea\u10d4\u10db\u10d4\u10d1\u10d8",
                "\u0414\u0430\u043d\u0456 \u043a\u0435\u0448\u0430",
                "\u041a\u0435\u0448\u0438\u0440\u0430\u043d\u0438 \u043f\u043e\u0434\u0430\u0442\u043e\u0446\u0438",
                "\u041a\u044d\u0448\u0442\u0435\u043b\u0433\u0435\u043d \u0434\u0435\u0440\u0435\u043a\u0442\u0435\u0440",
                "\u041a\u0435\u0448\u0438\u0440\u0430\u043d\u0438 \u0434\u0430\u043d\u043d\u0438",
                "\u0394\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03b1 \u03c3\u03c4\u03bf cache",
                "V\u00e4limuistissa olevat tiedot", "Ke\u0161irani podaci", "Podatki v za\u010dasnem pomnilniku",
                "\u00dadaje ulo\u017een\u00e9 vo vyrovn\u00e1vacej pam\u00e4ti", "Date din cache", "Buforowane dane",
                "Keshlangan ma\u2019lumotlar", "Mellomlagrede data", "Cachegegevens",
                "Gyors\u00edt\u00f3t\u00e1r adatok", "Talpyklos duomenys", "Ke\u0161atmi\u0146as dati",
                "G\u00f6gn \u00ed skyndiminni", "Spremljeni podaci", "Sonra\u00ed i dtaisce",
                "Vahem\u00e4lus olevad andmed", "Ke\u015f m\u0259lumatlar\u0131", "Dades en mem\u00f2ria cau",
                "Data v pam\u011bti", "Cachelagrede data", "Gekaste data", "Dades desades a la mem\u00f2ria cau",
                "Data ulo\u017een\u00e1 v\u00a0mezipam\u011bti", "Podaci iz predmemorije", "Idatha yenqolobane",
                "Data iliyowekwa kwenye akiba", "Ke\u0161atmi\u0146\u0101 ievietotie dati",
                "Talpykloje saugomi duomenys", "Gyors\u00edt\u00f3t\u00e1razott adatok",
                "Gegevens in het cachegeheugen", "Bufrede data", "Dane w pami\u0119ci podr\u0119cznej",
                "Datele memorate \u00een cache", "D\u00e1ta vo vyrovn\u00e1vacej pam\u00e4ti", "Predpomnjeni podatki",
                "V\u00e4limuistitiedot",
                "\u0394\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03b1 \u03ba\u03c1\u03c5\u03c6\u03ae\u03c2 \u03bc\u03bd\u03ae\u03bc\u03b7\u03c2",
                "\u041d\u0443\u0443\u0446\u0430\u0430\u0440 \u043d\u04e9\u04e9\u0446\u04e9\u043b\u0441\u04e9\u043d \u04e9\u0433\u04e9\u0433\u0434\u04e9\u043b",
                "\u041a\u0435\u0448\u0438\u0440\u0430\u043d\u0438 \u043f\u043e\u0434\u0430\u0446\u0438",
                "\u10e5\u10d4\u10e8\u10d8\u10e0\u10d4\u10d1\u10e3\u10da\u10d8 \u10db\u10dd\u10dc\u10d0\u10ea\u10d4\u10db\u10d4\u10d1\u10d8",
                "\u0554\u0565\u0577\u0561\u057e\u0578\u0580\u057e\u0561\u056e \u057f\u057e\u0575\u0561\u056c\u0576\u0565\u0580",
                "\u12e8\u1270\u1238\u130e\u1320 \u12cd\u1202\u1265",
                "\u0e82\u0ecd\u0ec9\u0ea1\u0eb9\u0e99\u0e97\u0eb5\u0ec8\u0ec0\u0e81\u0eb1\u0e9a\u0ec4\u0ea7\u0ec9",
                "\u1791\u17b7\u1793\u17d2\u1793\u1793\u17d0\u1799\u1780\u17d2\u1793\u17bb\u1784\u1783\u17d2\u179b\u17b6\u17c6\u1784\u179f\u1798\u17d2\u1784\u17b6\u178f\u17cb",
                "\u05e0\u05ea\u05d5\u05e0\u05d9\u05dd \u05de\u05d0\u05d5\u05d7\u05e1\u05e0\u05d9\u05dd \u05d1\u05de\u05d8\u05de\u05d5\u05df",
                "\u0e82\u0ecd\u0ec9\u0ea1\u0eb9\u0e99\u0ec1\u0e84\u0e8a", "J\u00e4rjestelm\u00e4tiedot", "Systeem-data",
                "Predmemorirani podaci", "Dades del sistema", "Dades del sistema",
                "\u03a0\u03c1\u03bf\u03c3\u03c9\u03c1\u03b9\u03bd\u03ac \u03b1\u03c0\u03bf\u03b8\u03b7\u03ba\u03b5\u03c5\u03bc\u03ad\u03bd\u03b1 \u03b4\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03b1",
                "System data", "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0633\u06cc\u0633\u062a\u0645",
                "Hurtigbufrede data", "Gegevens in cache", "Sustavni podaci",
                "\u062f\u0627\u062f\u0647\u200c\u0647\u0627\u06cc \u0645\u0648\u062c\u0648\u062f \u062f\u0631 \u062d\u0627\u0641\u0638\u0647 \u067e\u0646\u0647\u0627\u0646",
                "Cachelagrade data",
                "\u0394\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03b1 \u03c3\u03c5\u03c3\u03c4\u03ae\u03bc\u03b1\u03c4\u03bf\u03c2",
                "\u05e0\u05ea\u05d5\u05e0\u05d9 \u05de\u05d8\u05de\u05d5\u05df",
                "\u1791\u17b7\u1793\u17d2\u1793\u1793\u17d0\u1799\u200b\u178a\u17c2\u179b\u200b\u1794\u17b6\u1793\u200b\u1795\u17d2\u1791\u17bb\u1780\u200b\u1780\u17d2\u1793\u17bb\u1784\u200b\u1783\u17d2\u179b\u17b6\u17c6\u1784\u200b\u179f\u1798\u17d2\u1784\u17b6\u178f\u17cb",
                "\u05e0\u05ea\u05d5\u05e0\u05d9\u05dd \u05d1\u05e7\u05d5\u05d1\u05e5 \u05e9\u05de\u05d5\u05e8",
                "\u0414\u0430\u043d\u043d\u044b\u0435 \u043a\u0435\u0448\u0430",
                "Dane umieszczone w pami\u0119ci cache", "Datos de cach\u00e9", "Data dicache",
                "\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e43\u0e19\u0e41\u0e04\u0e0a", "Cachelagrad data",
                "\u041a\u0435\u0448\u043e\u0432\u0430\u043d\u0456 \u0434\u0430\u043d\u0456", "Systemdata",
                "Date sistem", "\u30ad\u30e3\u30c3\u30b7\u30e5\u30c7\u30fc\u30bf",
                "\u00dadaje vo vyrovn\u00e1vacej pam\u00e4ti", "Data dicache",
                "\uce90\uc2dc\uc5d0 \uc800\uc7a5\ub41c \ub370\uc774\ud130", "Dados de cache"};
    }

    /**
     * Confirm-button labels for the clear-cache dialog, mixing delete, clear and OK words such as
     * "DELETE", "Clear" and "OK". The text search ignores case, so "Delete" and "DELETE" find the
     * same nodes.
     */
    private void setOkArrayForLang4Cache() {
        stringsOk = new String[]{"DELETE", "SUPPRIMER", "OK", "Delete", "Clear", "CLEAR", "\u0645\u0633\u062d",
                "L\u00f6schen", "Wissen", "Kustuta", "ACEPTAR", "Poista", "\u0920\u0940\u0915 \u0939\u0948", "Hapus",
                "Obri\u0161i", "\u524a\u9664", "\u6d88\u53bb", "\ud655\uc778", "\uc0ad\uc81c", "APAGAR",
                "\u0443\u0434\u0410\u043b\u044f\u0442\u044c", "\u0e15\u0e01\u0e25\u0e07", "\u0e25\u0e1a", "TAMAM",
                "X\u00f3a", "\u5220\u9664", "\u524a\u9664", "\u0412\u0438\u0434\u0430\u043b\u0438\u0442\u0438",
                "\u0418\u0437\u0431\u0440\u0438\u0448\u0438", "\u0394\u03b9\u03b1\u03b3\u03c1\u03b1\u03c6\u03ae",
                "ELIMINA", "Sil", "Ta bort", "O'chirish", "Slett", "Trinti", "Slet", "Scrios", "Esborrar", "Ezabatu",
                "Ey\u00f0a", "\u10ec\u10d0\u10e8\u10da\u10d0", "Dz\u0113st", "Usu\u0144", "Odstranit",
                "\u0418\u0437\u0442\u0440\u0438\u0439", "Odstr\u00e1ni\u0165", "Izbri\u0161i", "T\u00f6r\u00f6l",
                "S\u0130L", "\u015etergere", "\u0416\u043e\u044e", "\u054b\u0576\u057b\u0565\u056c"};
    }

    /**
     * Labels of the internal storage entry, rebuilt each time the storage screen appears during a
     * run; they include both the plain and the shared wording, as in "Internal storage" and
     * "Internal shared storage".
     */
    private void setupStringsforIS() {
        stringsISForCache = new String[]{"Internal storage", "Internal shared storage", "Interner Speicher",
                "Interner gemeinsamer Speicher", "Almac. interno", "Almacenamiento interno compartido",
                "M\u00e9moire de stockage interne", "Espace de stockage interne partag\u00e9",
                "\u092e\u094b\u092c\u093e\u0907\u0932 \u092e\u0947\u092e\u094b\u0930\u0940",
                "\u0906\u0902\u0924\u0930\u093f\u0915 \u0938\u093e\u091d\u093e \u092e\u0947\u092e\u094b\u0930\u0940",
                "Penyimpanan internal", "Penyimpanan bersama internal", "Memoria interna", "Memoria interna condivisa",
                "\u5185\u90e8\u30b9\u30c8\u30ec\u30fc\u30b8", "\u5185\u90e8\u5171\u6709\u30b9\u30c8\u30ec\u30fc\u30b8",
                "\ub0b4\ubd80 \uc800\uc7a5\uc18c", "\ub0b4\ubd80 \uacf5\uc720 \uc800\uc7a5\uacf5\uac04",
                "Armazenamento interno", "Armazenamento interno partilhado",
                "\u0412\u043d\u0443\u0442\u0440\u0435\u043d\u043d\u044f\u044f \u043f\u0430\u043c\u044f\u0442\u044c",
                "\u0412\u043d\u0443\u0442\u0440\u0435\u043d\u043d\u0438\u0439 \u043e\u0431\u0449\u0438\u0439 \u043d\u0430\u043a\u043e\u043f\u0438\u0442\u0435\u043b\u044c",
                "\u0e17\u0e35\u0e48\u0e08\u0e31\u0e14\u0e40\u0e01\u0e47\u0e1a\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e20\u0e32\u0e22\u0e43\u0e19",
                "i\u00e7 depo", "Dahili olarak payla\u015f\u0131lan depolama alan\u0131", "B\u1ed9 nh\u1edb trong",
                "B\u1ed9 nh\u1edb trong d\u00f9ng chung", "\u5185\u90e8\u5b58\u50a8\u8bbe\u5907",
                "\u5185\u90e8\u5171\u4eab\u5b58\u50a8\u7a7a\u95f4"};
    }

    /**
     * The same loop as the other text finders, passing each list of matches to performActionForIS
     * and stopping at the first click.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private int findISforCache(AccessibilityNodeInfo nodeInfo, String... texts) {
        int result = -3;
        for (String text : texts) {
            result = Math.max(result, performActionForIS(nodeInfo.findAccessibilityNodeInfosByText(text)));
            if (result == 1) {
                break;
            }
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private int performActionForIS(List<AccessibilityNodeInfo> nodes) {
        if (nodes == null || nodes.isEmpty()) {
            return -3;
        }
        int result = -3;

        for (int i = 0; i < nodes.size(); i++) {
            AccessibilityNodeInfo node = nodes.get(i);
            if (node != null) {
                // Only TextView matches count here, unlike performActionForCachedData, which also
                // accepts Buttons. It uses the same rule of clicking the node itself or else its
                // parent.
                if (node.getClassName().equals(TextView.class.getName())) {
                    if (!node.isEnabled()) {
                        result = Math.max(result, -2);
                    } else if (!isCalledForClearCache) {
                        return 0;
                    } else {
                        boolean clicked;
                        if (node.isClickable()) {
                            clicked = node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                        } else {
                            AccessibilityNodeInfo parent = node.getParent();
                            if (parent != null) {
                                clicked = parent.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                            } else {
                                clicked = false;
                            }
                        }
                        result = Math.max(result, clicked ? 1 : -1);
                        // The parent used for the click is not recycled here; only the matched
                        // TextView is.
                        node.recycle();
                    }
                }
            }
        }
        return result;
    }
}
