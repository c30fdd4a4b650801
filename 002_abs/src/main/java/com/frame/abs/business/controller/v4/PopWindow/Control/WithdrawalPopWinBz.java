/*
 * Shows the withdrawal result with a title, a button label and exactly one of two icon layers,
 * chosen from the open parameter, and closes on the button. receiveMsg tries the open handler and
 * then the button click.
 */
package com.frame.abs.business.controller.v4.PopWindow.Control;

/**
 * 提现结果弹窗：POPWIN_OPEN_WITHDRAWAL打开（参数popType见PopType，titleDes标题，buttonDes按钮文字），按钮关闭；
 * popType为fail时显示失败图标层，否则显示成功图标层
 */
public class WithdrawalPopWinBz extends PopHandleBase {
    /** 打开弹窗的消息 */
    public static final String OPEN_MSG = "POPWIN_OPEN_WITHDRAWAL";
    public static final String POP_PAGE = "提现结果弹窗";
    /** 控件节点名前缀 */
    protected static final String POP_PAGE_PREFIX = "提现结果弹窗-";
    public static final String TEXT_TITLE = POP_PAGE_PREFIX + "标题";
    public static final String LAYER_SUC = POP_PAGE_PREFIX + "成功图标层";
    public static final String LAYER_FAIL = POP_PAGE_PREFIX + "失败图标层";
    public static final String BUTTON_SURE = POP_PAGE_PREFIX + "按钮";

    public WithdrawalPopWinBz() {
        super(OPEN_MSG, POP_PAGE);
    }

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = openMsgHandle(id, msg, parameter);
        if (!isHandle) {
            isHandle = sureClickHandle(id, msg, parameter);
        }
        return isHandle;
    }

    @Override
    protected void showContent(Object parameter) {
        setText(TEXT_TITLE, getParamValue(parameter, "titleDes", "提现申请成功!"));
        // The label is set on the button node itself, so the caller can rename the close action.
        setText(BUTTON_SURE, getParamValue(parameter, "buttonDes", "我知道了"));
        // popType is compared with PopType.fail, and a missing value falls back to "normal". For
        // example, "fail" gives the success layer mode 3 and the fail layer mode 1, while "normal"
        // or any other value does the reverse.
        boolean isFail = PopType.fail.equals(getParamValue(parameter, "popType", PopType.normal));
        setShowMode(LAYER_SUC, isFail ? 3 : 1);
        setShowMode(LAYER_FAIL, isFail ? 1 : 3);
    }

    /** 按钮：关闭弹窗 */
    protected boolean sureClickHandle(String id, String msg, Object parameter) {
        return closeClick(id, msg, BUTTON_SURE);
    }

    /** 弹窗类型 */
    public static class PopType {
        /** 成功 */
        public static final String normal = "normal";
        /** 失败 */
        public static final String fail = "fail";
    }
}
