/*
 * Maps status and type codes from business data to Chinese display labels, and splits
 * comma-separated text into lists. Each mapper is a static switch or if-chain, and unknown codes
 * fall to a default that differs by method: an empty string or a fixed label. Comparing as
 * "1".equals(code) means a null code never throws and simply takes the default. A lazily created
 * shared instance is also offered through double-checked locking.
 */
package com.yx.tools;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BusinessUtils {

    public static BusinessUtils businessUtils;
    public static DecimalFormat decimalFormat;


    /**
     * 获取说明标题
     * @param instructionType
     * @return
     */
    public static String getInstructionTitle(int instructionType) {
        // Any type other than 1, 2 or 3 returns this empty string rather than null.
        String instructionTitle = "";
        switch (instructionType) {
            case 1:
                instructionTitle = "用户协议";
                break;
            case 2:
                instructionTitle = "返利说明";
                break;
            case 3:
                instructionTitle = "常见问题";
                break;
            default:
        }
        return instructionTitle;
    }

    /**
     * 实名认证状态 0:未实名 1:实名审核中 2:已实名 3:认证失败
     * @param authenticationStatus
     * @return
     */
    public static String getAuthenticationStatus(int authenticationStatus) {
        // Codes outside 0 to 3 leave the empty string.
        String status = "";
        switch (authenticationStatus) {
            case 0:
                status = "未实名";
                break;
            case 1:
                status = "实名审核中";
                break;
            case 2:
                status = "已实名";
                break;
            case 3:
                status = "实名认证失败";
                break;
            default:
        }
        return status;
    }

    /**
     * 订单类型 1在线课,2面授课,3少儿课
     * @param ordertype
     * @return
     */
    public static String getClassType(String ordertype) {
        // The online-class label is also the default, so null, "1" and any unrecognized code all
        // give the same result.
        String type = "在线课";
        if ("1".equals(ordertype)) {
            type = "在线课";
        } else if ("2".equals(ordertype)) {
            type = "面授课";
        } else if ("3".equals(ordertype)) {
            type = "少儿课";
        }
        return type;
    }

    /**
     * 1: 收入 2: 支出
     * @param incomeType
     * @return
     */
    public static String getIncomeType(String incomeType) {
        // The expense label is the default, so only "1" gives income; null, "2" and unknown codes
        // all read as expense.
        String type="支出";
        if ("1".equals(incomeType)) {
            type = "收入";
        } else if ("2".equals(incomeType)) {
            type = "支出";
        }
        return type;

    }

    /**
     * 收益提现中(1=审核中,2=已提现,3=提现失败)
     * @param incomeType
     * @return
     */
    public static String getCashStatus(String incomeType) {
        // Null or unknown statuses give the empty string.
        String type="";
        if ("1".equals(incomeType)) {
            type = "提现审核中";
        }else if ("2".equals(incomeType)) {
            type = "已提现";
        }else if ("3".equals(incomeType)) {
            type = "提现失败";
        }

        return type;

    }

    public static List<String> getList(String strings){
        List<String> list = new ArrayList<>();
        // Null or empty input returns a new, growable ArrayList.
        if (TextUtils.isEmpty(strings)) {
            return list ;
        }else{
             // Arrays.asList gives a fixed-size list backed by the split array, so add or remove
             // on it throws UnsupportedOperationException. split drops trailing empty strings but
             // keeps leading ones: "a,b," gives [a, b], while ",a" gives ["", a].
             list = Arrays.asList(strings.split(","));
        }
        return list;
    }

    public static BusinessUtils getInstance(){
        // The outer check skips locking once the instance exists. The inner check, made under the
        // lock, stops two threads that both saw null from each creating one.
        if (businessUtils == null){
            synchronized (BusinessUtils.class){
                if(businessUtils == null){
                    businessUtils = new BusinessUtils();
                }
            }
        }
        return businessUtils;
    }
}
