package com.jalnevel.sdk.unicredit.fragments;

/** The identification screens' base: the SDK fragment base under the name those screens use. */
public class BaseFragment extends JalnevelBaseFragment {
}
