/*
 * Static helpers with no shared state: input filters and validators, a QR code renderer, string
 * and file helpers, a tab spacing tweak, a blocking HTTP call, a money-entry watcher and a
 * database table check. Each stands alone and can be called in any order.
 */
package com.s296267833.ybs.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.litepal.LitePal;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 常用工具：输入校验与过滤、二维码、文件、数据库表检查等
 */
public class ComonUtils {

    /**
     * Java's regex treats each surrogate pair as one code point, so the first two alternatives are
     * ranges of supplementary characters and the third is a range in the basic plane.
     */
    private static final Pattern EMOJI = Pattern.compile(
            "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]");

    /** 表情过滤器：输入含表情时拒绝 */
    public static InputFilter EmojiFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // find scans the whole inserted chunk, so pasting a sentence with one emoji drops
                // the entire paste; returning null keeps the input as typed.
                if (EMOJI.matcher(source).find()) {
                    ToastUtils.show("不能输入表情");
                    return "";
                }
                return null;
            }
        };
    }

    /** 内容过滤器：拒绝单独的空格、换行和含 &#@% 的输入 */
    public static InputFilter inputFileter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only an input that is exactly one space or one newline is dropped; "a b", or
                // text pasted with a line break, passes.
                if (source.toString().equals(" ") || source.toString().equals("\n")) {
                    return "";
                }
                if (Pattern.compile("[&#@%]").matcher(source.toString()).find()) {
                    ToastUtils.show("不能输入&、#、@、%");
                    return "";
                }
                return null;
            }
        };
    }

    /** 是否含有表情 */
    public static boolean containsEmoji(String source) {
        return source != null && EMOJI.matcher(source).find();
    }

    /** 手机号：1 开头的 11 位数字 */
    public static boolean isMobileNO(String mobile) {
        // matches needs the whole string to fit: a 1, then a digit from 3 to 9, then nine more
        // digits. "12…" or a 12-digit string fails.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /** 银行卡号：16～19 位数字且通过 Luhn 校验 */
    public static boolean isRealBankCardNum(String cardNum) {
        if (cardNum == null || !cardNum.matches("^\\d{16,19}$")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < cardNum.length(); i++) {
            // Digits are read from the right and every second one is doubled. A doubled 7 becomes
            // 14, and 14 − 9 gives 5; the card is valid when the total is a multiple of 10.
            int digit = cardNum.charAt(cardNum.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /** 身份证号：18 位，末位校验码正确 */
    public static boolean isRealCardNum(String idNum) {
        if (idNum == null || !idNum.matches("^\\d{17}[\\dXx]$")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checks = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNum.charAt(i) - '0') * weights[i];
        }
        // sum % 11 picks the expected last character from checks: a remainder of 0 expects '1' and
        // a remainder of 2 expects 'X'. A lower-case x is accepted through toUpperCase.
        return Character.toUpperCase(idNum.charAt(17)) == checks.charAt(sum % 11);
    }

    /** 为 null、空串或 "null" 时返回默认值 */
    public static String judgeStringIfNull(String str, String defaultStr) {
        // The literal text "null" gives the default, just as a real null does.
        if (str == null || str.equals("") || str.equals("null")) {
            return defaultStr;
        }
        return str;
    }

    /** 生成二维码显示到 ImageView */
    public static void createQRcodeImage(ImageView imageView, int width, int height, String content) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // One int per pixel in row-major order at index y * width + x; set modules become
            // black and the rest white.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            imageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /** 文件是否存在 */
    public static boolean fileIsExists(String path) {
        return new File(path).exists();
    }

    /** 地址中的文件名（最后一个 "/" 之后） */
    public static String getFileName(String path) {
        // With no "/" lastIndexOf gives -1, so the whole string comes back; "a/b/c.jpg" gives
        // "c.jpg".
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /** 当前时间 yyyyMMddHHmmss（用作上传文件名的前缀） */
    public static String getNowSystemTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /** 随机的匿名昵称，如 "王**" */
    public static String getRedomNickname() {
        String surnames = "赵钱孙李周吴郑王冯陈褚卫蒋沈韩杨朱秦许何吕张孔曹严华金魏陶姜";
        return surnames.charAt(new Random().nextInt(surnames.length())) + "**";
    }

    /** TabLayout 的各个 tab 左右留出间距，使指示条与文字等宽 */
    public static void reflex(final TabLayout tabLayout) {
        // post delays the change to a later turn of the UI thread, so tabs added just before the
        // call are already in the strip.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Requires the TabLayout's first child to be the LinearLayout that holds the tab
                // views; any other first child fails the cast.
                LinearLayout strip = (LinearLayout) tabLayout.getChildAt(0);
                int margin = DensityUtils.dp2px(tabLayout.getContext(), 10);
                for (int i = 0; i < strip.getChildCount(); i++) {
                    View tabView = strip.getChildAt(i);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
            }
        });
    }

    /**
     * 同步请求（在子线程调用）
     *
     * @param method 0 GET，1 POST（表单参数 nvps）
     */
    public static HttpEntity send(int method, String uri, List<NameValuePair> nvps) throws IOException {
        HttpClient httpClient = new DefaultHttpClient();
        HttpResponse response;
        // Any method value other than 1, not only 0, sends a GET, and nvps is then ignored.
        if (method == 1) {
            HttpPost post = new HttpPost(uri);
            post.setEntity(new UrlEncodedFormEntity(nvps, "utf-8"));
            response = httpClient.execute(post);
        } else {
            response = httpClient.execute(new HttpGet(uri));
        }
        // Status 400 and above throws, so callers see server errors as IOException; below that,
        // the entity is returned for the caller to read.
        if (response.getStatusLine().getStatusCode() >= 400) {
            throw new IOException("HTTP status " + response.getStatusLine().getStatusCode());
        }
        return response.getEntity();
    }

    /** 金额输入：最多两位小数，不超过 maxMoney */
    public static void setPricePoint(final EditText editText, final String maxMoney) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (text.startsWith(".")) {
                    text = "0" + text;
                }
                int point = text.indexOf(".");
                // Cuts to two decimals: in "12.345" the point is at index 2 and three digits
                // follow, so substring(0, 5) gives "12.34". A leading point is first completed
                // with 0, so ".5" becomes "0.5".
                if (point >= 0 && text.length() - point - 1 > 2) {
                    text = text.substring(0, point + 3);
                }
                try {
                    // With maxMoney "100", typing "150" replaces the text with "100". An empty or
                    // unfinished entry such as "-" makes BigDecimal throw, and the text is left as
                    // it is.
                    if (maxMoney != null && new BigDecimal(text).compareTo(new BigDecimal(maxMoney)) > 0) {
                        text = maxMoney;
                    }
                } catch (NumberFormatException e) {
                    // 还不是完整的数字（如空串），不比较
                }
                // setText fires this listener again, but on that pass the text already matches, so
                // nothing more changes and the recursion stops.
                if (!text.equals(s.toString())) {
                    editText.setText(text);
                    editText.setSelection(text.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** 应用数据库（LitePal）中是否有该表 */
    public static boolean sqlTableIsExist(String tableName, Context context) {
        SQLiteDatabase db = LitePal.getDatabase();
        // collate nocase makes the name match ignore case, and the name is bound as an argument,
        // so quotes in it need no escaping.
        Cursor cursor = db.rawQuery("select count(*) from sqlite_master where type = 'table' and name = ? collate nocase",
                new String[]{tableName});
        try {
            // count(*) always returns one row, so the answer comes from the count; finally closes
            // the cursor even if reading fails.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }
}
