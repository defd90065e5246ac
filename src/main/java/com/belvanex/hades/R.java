package com.belvanex.hades;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int white=0x7f040000;
    }
    public static final class drawable {
        public static final int action_bar_back=0x7f020000;
        public static final int action_bar_back_disabled=0x7f020001;
        public static final int action_bar_connect=0x7f020002;
        public static final int action_bar_connect_blue=0x7f020003;
        public static final int action_bar_create=0x7f020004;
        public static final int action_bar_create_blue=0x7f020005;
        public static final int action_bar_create_folder=0x7f020006;
        public static final int action_bar_create_project=0x7f020007;
        public static final int action_bar_simulate=0x7f020008;
        public static final int action_bar_simulate_blue=0x7f020009;
        public static final int circle_green=0x7f02000a;
        public static final int circle_red=0x7f02000b;
        public static final int circle_yellow=0x7f02000c;
        public static final int folder=0x7f02000d;
        public static final int ic_launcher=0x7f02000e;
        public static final int preview=0x7f02000f;
        public static final int rotation_direction=0x7f020010;
        public static final int rounded_button_blue=0x7f020011;
        public static final int rounded_button_disabled=0x7f020012;
        public static final int rounded_button_light_black=0x7f020013;
        public static final int rounded_button_red=0x7f020014;
        public static final int seperator_line=0x7f020015;
        public static final int up=0x7f020016;
        public static final int zoom_fit=0x7f020017;
        public static final int zoom_in=0x7f020018;
        public static final int zoom_out=0x7f020019;
    }
    public static final class id {
        public static final int buttonBack=0x7f08000f;
        public static final int buttonDelete=0x7f080003;
        public static final int buttonForward=0x7f080011;
        public static final int buttonStop=0x7f080010;
        public static final int connectionMode=0x7f080023;
        public static final int content=0x7f080005;
        public static final int createFolder=0x7f080026;
        public static final int createProject=0x7f080027;
        public static final int creationMode=0x7f080024;
        public static final int deleteConnection=0x7f080001;
        public static final int deleteFileButton=0x7f08001c;
        public static final int deleteFolderButton=0x7f08001e;
        public static final int fileWrapper=0x7f08001a;
        public static final int filename=0x7f08001b;
        public static final int folderWrapper=0x7f08001d;
        public static final int goBackDirectory=0x7f080025;
        public static final int gridView=0x7f080018;
        public static final int hadesLayout=0x7f08000d;
        public static final int imageViewSeperator=0x7f080012;
        public static final int left=0x7f080009;
        public static final int listViewSideBarLeft=0x7f080016;
        public static final int listViewSideBarRight=0x7f080015;
        public static final int mainView=0x7f080004;
        public static final int message=0x7f080006;
        public static final int name=0x7f080020;
        public static final int newValue=0x7f080008;
        public static final int noProjecsMessage=0x7f080019;
        public static final int portName1=0x7f080000;
        public static final int portName2=0x7f080002;
        public static final int projectsView=0x7f080017;
        public static final int relativeLayoutBarBottom=0x7f08000e;
        public static final int right=0x7f08000a;
        public static final int rotationSpinner=0x7f080007;
        public static final int simulationMode=0x7f080022;
        public static final int simulationTime=0x7f080014;
        public static final int statusSimulator=0x7f080013;
        public static final int subTitle=0x7f08000c;
        public static final int thumbnail=0x7f08001f;
        public static final int title=0x7f08000b;
        public static final int valueContainer=0x7f080021;
    }
    public static final class layout {
        public static final int connect_row=0x7f030000;
        public static final int delete_button=0x7f030001;
        public static final int dialog_connect=0x7f030002;
        public static final int dialog_message=0x7f030003;
        public static final int dialog_rotation=0x7f030004;
        public static final int dialog_value=0x7f030005;
        public static final int dynamic_draw_row=0x7f030006;
        public static final int editor=0x7f030007;
        public static final int file_multiple=0x7f030008;
        public static final int file_single=0x7f030009;
        public static final int folder=0x7f03000a;
        public static final int list_view_header=0x7f03000b;
        public static final int list_view_row=0x7f03000c;
        public static final int manager=0x7f03000d;
        public static final int object_inspector=0x7f03000e;
        public static final int preferences_row=0x7f03000f;
        public static final int spinner_row=0x7f030010;
    }
    public static final class menu {
        public static final int editor=0x7f070000;
        public static final int manager=0x7f070001;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int bottom_bar_backwards=0x7f05000b;
        public static final int bottom_bar_forward=0x7f05000d;
        public static final int bottom_bar_stop=0x7f05000c;
        public static final int closeButtonSymbol=0x7f05000e;
        public static final int close_file_button_text=0x7f050009;
        public static final int connection_input=0x7f05001f;
        public static final int connection_mode_button_text=0x7f050005;
        public static final int connection_output=0x7f050020;
        public static final int create_new_folder_button=0x7f050010;
        public static final int create_new_project_button=0x7f05000f;
        public static final int delay_label=0x7f05001b;
        public static final int dialog_cancel=0x7f050033;
        public static final int dialog_connection_title=0x7f050037;
        public static final int dialog_create_ok=0x7f050031;
        public static final int dialog_delete_ok=0x7f05002d;
        public static final int dialog_message_delete_file=0x7f05002a;
        public static final int dialog_message_delete_folder=0x7f05002b;
        public static final int dialog_message_delete_object=0x7f05002c;
        public static final int dialog_ok=0x7f050034;
        public static final int dialog_properties_ok=0x7f050032;
        public static final int dialog_title_create_file=0x7f050030;
        public static final int dialog_title_create_folder=0x7f050035;
        public static final int dialog_title_delete_file=0x7f05002e;
        public static final int dialog_title_delete_folder=0x7f05002f;
        public static final int directionBottom=0x7f050027;
        public static final int directionLeft=0x7f050028;
        public static final int directionRight=0x7f050026;
        public static final int directionTop=0x7f050025;
        public static final int error_message_no_permissions=0x7f050024;
        public static final int filename_placeholder=0x7f050002;
        public static final int go_parent_directory_text=0x7f050011;
        public static final int hello_world=0x7f050001;
        public static final int image_description_folder=0x7f050036;
        public static final int input_title=0x7f050019;
        public static final int name=0x7f05001d;
        public static final int new_value=0x7f050018;
        public static final int no_connection=0x7f05001e;
        public static final int no_projects_message=0x7f050029;
        public static final int offline=0x7f050012;
        public static final int online=0x7f050013;
        public static final int options_delete_object=0x7f05001c;
        public static final int output_title=0x7f05001a;
        public static final int preferences_header=0x7f050015;
        public static final int quickview_label=0x7f050017;
        public static final int rotation_label=0x7f050016;
        public static final int seperator=0x7f05000a;
        public static final int simulation_mode_button_text=0x7f050004;
        public static final int simulator_status=0x7f050023;
        public static final int status=0x7f050022;
        public static final int statuscode=0x7f050021;
        public static final int thumbnail=0x7f050014;
        public static final int tool_tip_create=0x7f050003;
        public static final int zoom_fit=0x7f050008;
        public static final int zoom_in=0x7f050007;
        public static final int zoom_out=0x7f050006;
    }
    public static final class style {
        public static final int ActionBar=0x7f060001;
        public static final int ButtonTheme=0x7f060002;
        public static final int Hades=0x7f060000;
    }
}
